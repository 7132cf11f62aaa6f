/*
 * Lists the tables of a company for a sale type and marks each one whose sale has a finished order
 * that has not been delivered. findAllMesas checks a fixed cutoff on the current date first, and
 * once it has passed it returns an empty list without querying. Otherwise it maps the repository
 * rows to DTOs and hands that list to pedidosProntosNaoEntregues, which sets the flag on the DTOs
 * in place. Any non-MegaFoodException is rethrown as a 500.
 */
package com.example.megafood_backend.service;

import com.example.megafood_backend.dto.MesaDTO;
import com.example.megafood_backend.dto.PedidoProntoNaoEntregueDTO;
import com.example.megafood_backend.entity.MesaEntity;
import com.example.megafood_backend.enums.TipoVendaEnum;
import com.example.megafood_backend.exception.MegaFoodException;
import com.example.megafood_backend.mapping.MesaMapping;
import com.example.megafood_backend.repository.jdbc.MesaJdbcRepository;
import com.example.megafood_backend.repository.jdbc.VendaJdbcRepository;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class MesaService {

    Logger log = LoggerFactory.getLogger(MesaService.class);
    private final MesaJdbcRepository mesaJdbcRepository;
    private final VendaJdbcRepository vendaJdbcRepository;
    private final MesaMapping mesaMapping;

    public List<MesaDTO.OutputMesa> findAllMesas(Long idEmpresa, String tipoVenda) {
        try {
            // Depois de junho de 2026 nenhuma mesa é retornada
            LocalDateTime hoje = LocalDateTime.now();
            // The year test alone covers later years, and in the cutoff year itself only months
            // after the sixth count as expired.
            boolean expirado = hoje.getYear() > 2026 || (hoje.getMonth().getValue() > 6 && hoje.getYear() == 2026);
            if (expirado) {
                return Collections.emptyList();
            }

            List<MesaEntity> mesaEntityList = mesaJdbcRepository.findAllByEmpresaId(idEmpresa, tipoVenda);
            if (mesaEntityList.isEmpty()) {
                log.warn("Nenhuma mesa encontrada para a empresa de ID {}", idEmpresa);
            }
            log.info("{} mesas encontradas na base de dados.", mesaEntityList.size());
            List<MesaDTO.OutputMesa> outputMesas = mesaEntityList.stream().map(mesaMapping::entityToDTO).toList();

            // The returned list is unmodifiable, but its DTOs are not, so the flag set here is
            // visible in the list returned below.
            pedidosProntosNaoEntregues(outputMesas);

            return outputMesas;
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao buscar mesas com ID da empresa {}", idEmpresa);
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao buscar mesas com id da empresa " + idEmpresa);
        }
    }

    /**
     * Type C and type M entries are handled separately because their repository queries take the
     * numbers as Integer and as String respectively. Each query runs only if its list is
     * non-empty. A null tipoVenda on any DTO makes equals throw, and inside findAllMesas that
     * becomes a 500.
     */
    public void pedidosProntosNaoEntregues(List<MesaDTO.OutputMesa> outputMesas) {
        List<Integer> listTipoC = outputMesas.stream()
                .filter(m -> m.getTipoVenda().equals(TipoVendaEnum.C))
                .map(MesaDTO.OutputMesa::getNroMesa)
                .toList();

        List<PedidoProntoNaoEntregueDTO> naoEntreguesTipoC = listTipoC.isEmpty() ? List.of() : vendaJdbcRepository.getPedidosProntosNaoEntreguesTipoC(listTipoC);

        // This is a nested scan over every result and every DTO. For example, a result with
        // comanda 5L and venda 10 flags a type C DTO with nroMesa 5 and idVenda 10, because
        // nroMesa is widened with longValue before the Long comparison.
        naoEntreguesTipoC.forEach(dto -> outputMesas.stream()
                .filter(m -> m.getTipoVenda().equals(TipoVendaEnum.C) &&
                        dto.getComanda().equals(m.getNroMesa().longValue()) &&
                        m.getIdVenda().equals(dto.getVenda()))
                .forEach(m -> m.setPedidoProntoNaoEntregue(true)));

        List<String> listTipoM = outputMesas.stream()
                .filter(m -> m.getTipoVenda().equals(TipoVendaEnum.M))
                .map(outputMesa -> outputMesa.getNroMesa().toString())
                .toList();

        List<PedidoProntoNaoEntregueDTO> naoEntreguesTipoM = listTipoM.isEmpty() ? List.of() : vendaJdbcRepository.getPedidosProntosNaoEntreguesTipoM(listTipoM);

        // Type M results match on the table number and the sale id together, so a table whose
        // current sale differs from the result's sale stays unflagged.
        naoEntreguesTipoM.forEach(dto -> {
            outputMesas.stream()
                    .filter(m -> m.getTipoVenda().equals(TipoVendaEnum.M) &&
                            m.getNroMesa().equals(dto.getMesa()) &&
                            m.getIdVenda().equals(dto.getVenda()))
                    .forEach(m -> m.setPedidoProntoNaoEntregue(true));
        });
    }

}
