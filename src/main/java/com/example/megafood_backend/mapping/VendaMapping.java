/*
 * Converts sales between VendaEntity and VendaDTO in both directions. entityToDTO maps the header
 * fields and passes each item to VendaItemMapping. It then orders the items by itemFracionado and
 * launch time into an insertion-ordered set. dtoToEntity builds a new entity from the input DTO
 * and sets fixed starting values for the fields the request does not supply.
 */
package com.example.megafood_backend.mapping;

import com.example.megafood_backend.dto.VendaDTO;
import com.example.megafood_backend.dto.VendaItemDTO;
import com.example.megafood_backend.entity.VendaEntity;
import com.example.megafood_backend.enums.TipoVendaEnum;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class VendaMapping {

    private final VendaItemMapping vendaItemMapping;

    public VendaDTO.OutputVenda entityToDTO(VendaEntity entity) {
        VendaDTO.OutputVenda outputVenda = new VendaDTO.OutputVenda();
        outputVenda.setIdVenda(entity.getVen001());
        outputVenda.setIdUsuarioFechamento(entity.getUsu0012());
        // The stored ven024 text must name a TipoVendaEnum constant, or valueOf throws and the
        // mapping fails.
        outputVenda.setTipoVenda(TipoVendaEnum.valueOf(entity.getVen024()));
        outputVenda.setSituacao(entity.getSit001());
        outputVenda.setValor(entity.getVen009());

        if(entity.getItens() != null && !entity.getItens().isEmpty()) {
            List<VendaItemDTO.OutputVendaItem> itemList = entity.getItens()
                    .stream()
                    .map(i -> vendaItemMapping.entityToDTO(i)).toList();
            outputVenda.getItens().clear();

            // The second sort is stable, so items end up ordered by itemFracionado, with null
            // counted as 0, and ties keep their dataHoraLancamento order. For example, (1, 10:00),
            // (null, 10:05), (null, 09:00) becomes (null, 09:00), (null, 10:05), (1, 10:00). A
            // null dataHoraLancamento makes the first comparator throw.
            Set<VendaItemDTO.OutputVendaItem> outputVendaItems = itemList
                    .stream()
                    .sorted(Comparator.comparing(VendaItemDTO.OutputVendaItem::getDataHoraLancamento))
                    .sorted(
                    Comparator.comparing(outputVendaItem -> {
                        if(outputVendaItem.getItemFracionado() == null) return 0;
                        return outputVendaItem.getItemFracionado();
                    })
                    ).collect(Collectors.toCollection(LinkedHashSet::new));

            outputVenda.setItens(outputVendaItems);
        }

        return outputVenda;
    }

    public VendaEntity dtoToEntity(VendaDTO.InputVenda inputVenda) {
        VendaEntity vendaEntity = new VendaEntity();
        // ven002, sit001 and ven023 get the same fixed starting values for every new sale,
        // whatever the input holds.
        vendaEntity.setVen002(0);
        vendaEntity.setEmp001(inputVenda.getIdEmpresa());
        // tipoVenda must be non-null. toString on this enum gives the constant name, which is what
        // entityToDTO later reads back with valueOf.
        vendaEntity.setVen024(inputVenda.getTipoVenda().toString());
        vendaEntity.setVen025(inputVenda.getIdMesa());
        vendaEntity.setVen026(inputVenda.getNroMesa());
        vendaEntity.setUsu0011(inputVenda.getIdUsuario());
        vendaEntity.setSit001(8);
        vendaEntity.setIdCaixaAbertura(inputVenda.getIdCaixa());
        vendaEntity.setVen023("N");
        vendaEntity.setTerminalAbertura(inputVenda.getNomeDispositivo());
        return vendaEntity;
    }
}
