/*
 * Converts an EmpresaEntity into EmpresaDTO.OutputEmpresa. BeanUtils copies the matching
 * properties first, and the NumeroCaomandaInicio and NumeroCaomandaFim values are then set
 * explicitly. The size descriptions are flattened from the nested DescTamanhoMaterialEntity onto
 * top-level DTO fields.
 */
package com.example.megafood_backend.mapping;

import com.example.megafood_backend.dto.EmpresaDTO;
import com.example.megafood_backend.entity.DescTamanhoMaterialEntity;
import com.example.megafood_backend.entity.EmpresaEntity;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component
public class EmpresaMapping {

    public EmpresaDTO.OutputEmpresa entityToDTO(EmpresaEntity empresa) {
        EmpresaDTO.OutputEmpresa outputEmpresa = new EmpresaDTO.OutputEmpresa();
        BeanUtils.copyProperties(empresa, outputEmpresa);
        outputEmpresa.setNumeroCaomandaInicio(empresa.getNumeroCaomandaInicio());
        outputEmpresa.setNumeroCaomandaFim(empresa.getNumeroCaomandaFim());

        // The nested size entity must be present; if it is null, the next getter call throws
        // NullPointerException and no DTO is returned.
        DescTamanhoMaterialEntity descMaterial = empresa.getDescTamanhoMaterial();
        outputEmpresa.setTamanhoP(descMaterial.getTamanhoP());
        outputEmpresa.setTamanhoM(descMaterial.getTamanhoM());
        outputEmpresa.setTamanhoG(descMaterial.getTamanhoG());
        outputEmpresa.setTamanhoGG(descMaterial.getTamanhoGG());
        outputEmpresa.setTamanhoExtra(descMaterial.getTamanhoExtra());
        outputEmpresa.setTamanhoMetro(descMaterial.getTamanhoMetro());
        outputEmpresa.setTamanhoMeioMetro(descMaterial.getTamanhoMeioMetro());

        return outputEmpresa;
    }
}
