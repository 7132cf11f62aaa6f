/*
 * Reads, numbers and saves the items of a sale through the JPA repository. The number generators
 * and save override the class's read-only transaction with a writable one. The lookup and save
 * wrap unexpected errors as a MegaFoodException with status 500. The two generators have no catch,
 * so repository exceptions reach the caller unchanged.
 */
package com.example.megafood_backend.service;

import com.example.megafood_backend.dto.VendaItemDTO;
import com.example.megafood_backend.entity.VendaItemEntity;
import com.example.megafood_backend.exception.MegaFoodException;
import com.example.megafood_backend.exception.NotFoundException;
import com.example.megafood_backend.mapping.VendaItemMapping;
import com.example.megafood_backend.repository.jpa.VendaItemJpaRepository;

import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class VendaItemService {

    Logger log = LoggerFactory.getLogger(VendaItemService.class);
    private final VendaItemJpaRepository vendaItemJpaRepository;
    private final VendaItemMapping vendaItemMapping;

    /**
     * The repository receives the arguments as company, sale, item, which is a different order
     * from this method's parameters. A missing item throws NotFoundException, and its message
     * names the sale id, not the item id.
     */
    public VendaItemEntity findByIdAndIdVenda(Long idEmpresa, Long id, Long idVenda) {
        try {
            Optional<VendaItemEntity> optionalVendaItemEntity = vendaItemJpaRepository.findByIdAndIdVenda(idEmpresa, idVenda, id);
            if (optionalVendaItemEntity.isEmpty()) {
                log.warn("Item {} não encontrado na venda {}", id, idVenda);
                throw new NotFoundException("Venda não encontrada com ID " + idVenda);
            }
            log.info("Item {}  encontrado na base de dados.", id);

            return optionalVendaItemEntity.get();
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao buscar item ID {}", id);
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao buscar item de ID " + id);
        }
    }

    /**
     * The caller passes the sale before the company, and the repository call reverses them. The
     * next order number comes entirely from the repository query.
     */
    @Transactional
    public Long generateNextNumeroPedido(Long idVenda, Long idEmpresa) {
        log.info("Gerando próximo número pedido da venda.");
        Long nextNumeroPedido = vendaItemJpaRepository.findNextNumeroPedido(idEmpresa, idVenda);
        log.info("número pedido {} gerado.", nextNumeroPedido);
        return nextNumeroPedido;
    }

    /**
     * This method swaps the arguments in the same way as generateNextNumeroPedido. The returned
     * value is meant as the item key for a new VendaItemEntity before save.
     */
    @Transactional
    public Long generateNextIte001(Long idVenda, Long idEmpresa) {
        log.info("Gerando próximo ID do item da venda.");
        Long nextIte001 = vendaItemJpaRepository.findNextIte001(idEmpresa, idVenda);
        log.info("ID do item {} gerado.", nextIte001);
        return nextIte001;
    }

    /**
     * The entity returned by save is mapped, not the argument, so the DTO reflects what the
     * repository persisted. Any failure becomes a 500 whose message does not say which item
     * failed.
     */
    @Transactional
    public VendaItemDTO.OutputVendaItem save(VendaItemEntity vendaItemEntity) {
        try {
            log.info("Salvando item {} na venda de ID {}.", vendaItemEntity.getIte001(), vendaItemEntity.getVen001());
            VendaItemEntity saved = vendaItemJpaRepository.save(vendaItemEntity);
            return vendaItemMapping.entityToDTO(saved);
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao salvar item da venda {} na venda de ID {}.", vendaItemEntity.getIte001(), vendaItemEntity.getVen001());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao salvar item da venda");
        }
    }

}
