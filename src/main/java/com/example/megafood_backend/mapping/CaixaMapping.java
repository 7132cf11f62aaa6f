/*
 * Converts a CaixaEntity into CaixaDTO.OutputCaixa. BeanUtils first copies the same-named
 * properties, then the linked user's id is set separately. That id stays unset when no user is
 * attached.
 */
package com.example.megafood_backend.mapping;

import com.example.megafood_backend.dto.CaixaDTO;
import com.example.megafood_backend.entity.CaixaEntity;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component
public class CaixaMapping {

    public CaixaDTO.OutputCaixa entityToDTO(CaixaEntity caixaEntity) {
        CaixaDTO.OutputCaixa outputCaixa = new CaixaDTO.OutputCaixa();
        BeanUtils.copyProperties(caixaEntity, outputCaixa);
        if(caixaEntity.getUsuario() != null) {
            outputCaixa.setIdUsuarioCaixa(caixaEntity.getUsuario().getId());
        }
        return outputCaixa;
    }
}
