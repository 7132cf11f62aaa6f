/*
 * Converts a VendaItemEntity into VendaItemDTO.OutputVendaItem. The entity's coded getters are
 * mapped by hand to descriptive DTO fields, and the product description is pulled from the related
 * product. Each attached optional link becomes an OpcionalDTO.OutputOpcional. VendaMapping calls
 * this for every item of a sale.
 */
package com.example.megafood_backend.mapping;

import com.example.megafood_backend.dto.OpcionalDTO;
import com.example.megafood_backend.dto.VendaItemDTO;
import com.example.megafood_backend.entity.VendaItemEntity;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class VendaItemMapping {

    public VendaItemDTO.OutputVendaItem entityToDTO(VendaItemEntity entity) {
        VendaItemDTO.OutputVendaItem outputVendaItem = new VendaItemDTO.OutputVendaItem();
        outputVendaItem.setId(entity.getIte001());
        outputVendaItem.setIdVenda(entity.getVen001());
        outputVendaItem.setIdEmpresa(entity.getEmp001());
        outputVendaItem.setIdUsuario(entity.getGar001());
        outputVendaItem.setQuantidade(entity.getIte002());
        outputVendaItem.setValor(entity.getIte003());
        outputVendaItem.setSituacao(entity.getSit001());
        outputVendaItem.setValorTotal(entity.getIte005());
        outputVendaItem.setDesconto(entity.getDesconto());
        outputVendaItem.setAcrescimo(entity.getAcrescimo());
        outputVendaItem.setObservacao(entity.getIte006());
        outputVendaItem.setIdProduto(entity.getMat001());
        outputVendaItem.setItemFracionado(entity.getItemFracionado());
        // dataHoraLancamento and itemFracionado are the keys VendaMapping sorts items by, so a
        // null launch time makes that sort fail.
        outputVendaItem.setDataHoraLancamento(entity.getDataHoraLancamento());

        outputVendaItem.setVendaTamanho(entity.getBVendaTamanho());
        outputVendaItem.setTamanho(entity.getTamanho());
        outputVendaItem.setEntregue(entity.getBEntregue());

        // Without a related product the description stays unset instead of failing.
        if(entity.getProduto() != null) {
            outputVendaItem.setDescricao(entity.getProduto().getDescricao());
        }

        if (entity.getOpcionais() != null && !entity.getOpcionais().isEmpty()) {
            List<OpcionalDTO.OutputOpcional> opcionalList = entity.getOpcionais()
                    .stream()
                    .map(vio -> OpcionalDTO.OutputOpcional.builder()
                            .id(vio.getIdOpcional())
                            .idEmpresa(vio.getIdEmpresa())
                            .descricao(vio.getOpcional().getDescricao())
                            .valor(vio.getOpcional().getValor())
                            .situacao(vio.getOpcional().getId_situacao())
                            .situacao(vio.getOpcional().getId_situacao())
                            .quantidade(BigDecimal.ONE)
                            .build()).toList();
                // Items are appended to the DTO's list without clearing it first, so getOpcionais
                // must return a mutable, non-null list.
                outputVendaItem.getOpcionais().addAll(opcionalList);
        }
        return outputVendaItem;
    }
}
