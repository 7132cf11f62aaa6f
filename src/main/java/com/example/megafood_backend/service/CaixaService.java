/*
 * Serves caixa lookups either for one company or by id, mapping the company result into a
 * CaixaDTO.OutputCaixa through CaixaMapping and returning the by-id result as the entity itself.
 * Both methods run in the class's read-only transaction, throw NotFoundException when nothing
 * matches, and wrap any failure that is not a MegaFoodException into an INTERNAL_SERVER_ERROR
 * MegaFoodException.
 */
package com.example.megafood_backend.service;

import com.example.megafood_backend.dto.CaixaDTO;
import com.example.megafood_backend.entity.CaixaEntity;
import com.example.megafood_backend.exception.MegaFoodException;
import com.example.megafood_backend.exception.NotFoundException;
import com.example.megafood_backend.mapping.CaixaMapping;
import com.example.megafood_backend.repository.jpa.CaixaJpaRepository;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@RequiredArgsConstructor
@Service
@Transactional(readOnly = true)
public class CaixaService {

    private final CaixaJpaRepository caixaJpaRepository;

    private final CaixaMapping caixaMapping;

    /**
     * The repository returns the company's matching caixas newest first, so only the first element
     * is mapped and returned and the others are ignored.
     */
    public CaixaDTO.OutputCaixa findUltimoCaixaAbertoByEmpresa(Long idEmpresa) {
        try {
            List<CaixaEntity> caixaEntityList = caixaJpaRepository.findUltimoCaixaAbertoByEmpresa(idEmpresa);
            if (caixaEntityList.isEmpty()) {
                log.warn("Nenhum caixa aberto foi encontrado para a empresa de ID {}", idEmpresa);
                throw new NotFoundException("Nenhum caixa aberto foi encontrado");
            }

            // The stream is lazy, so caixaMapping runs only for the first, most recent element,
            // and get() is reached only after the list was found non-empty.
            Optional<CaixaDTO.OutputCaixa> optionalOutputCaixa = caixaEntityList.stream().map(caixaMapping::entityToDTO).findFirst();
            CaixaDTO.OutputCaixa outputCaixa = optionalOutputCaixa.get();

            log.info("Caixa {} encontrada na base de dados.", outputCaixa.getId());

            return outputCaixa;

        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao buscar caixa de ID {}", idEmpresa);
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao buscar caixa de ID " + idEmpresa);
        }
    }

    /**
     * Returns the entity as stored, without mapping; a missing id becomes NotFoundException with
     * the id in its message.
     */
    public CaixaEntity findById(Long id) {
        try {
            Optional<CaixaEntity> optionalCaixaEntity = caixaJpaRepository.findById(id);
            if (optionalCaixaEntity.isEmpty()) {
                log.warn("Caixa não encontrada para o ID {}", id);
                throw new NotFoundException("Caixa não encontrada para o ID " + id);
            }

            return optionalCaixaEntity.get();

        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao buscar caixa de ID {}", id);
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao buscar caixa de ID " + id);
        }
    }

}
