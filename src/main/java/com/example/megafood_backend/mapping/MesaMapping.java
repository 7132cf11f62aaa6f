/*
 * Converts a MesaEntity into MesaDTO.OutputMesa, copying each snake_case entity field to its
 * camelCase DTO counterpart one by one. Reservation, opening, people-count and value fields pass
 * through unchanged. Only the sale type is converted, from stored text to TipoVendaEnum.
 */
package com.example.megafood_backend.mapping;

import com.example.megafood_backend.dto.MesaDTO;
import com.example.megafood_backend.entity.MesaEntity;
import com.example.megafood_backend.enums.TipoVendaEnum;

import org.springframework.stereotype.Component;

@Component
public class MesaMapping {

    public MesaDTO.OutputMesa entityToDTO(MesaEntity entity) {
        MesaDTO.OutputMesa outputMesa = new MesaDTO.OutputMesa();
        outputMesa.setIdMesa(entity.getId_mesa());
        outputMesa.setNroMesa(entity.getNro_mesa());
        outputMesa.setIdVenda(entity.getId_Venda());
        outputMesa.setDescricaoMesa(entity.getDescricao_mesa());
        outputMesa.setValorVenda(entity.getValor_venda());
        outputMesa.setStatus(entity.getStatus());
        outputMesa.setCodVenda(entity.getCod_venda());
        outputMesa.setDescStatus(entity.getDesc_status());
        outputMesa.setNroNomeMesa(entity.getNro_nome_mesa());
        outputMesa.setObsMesaComanda(entity.getObs_mesa_comanda());
        outputMesa.setNomeReserva(entity.getNome_reserva());
        outputMesa.setTelefoneReserva(entity.getTelefone_reserva());
        outputMesa.setDataReserva(entity.getData_reserva());
        outputMesa.setHoraReserva(entity.getHora_reserva());
        outputMesa.setDataAbertura(entity.getData_abertura());
        outputMesa.setNroPessoas(entity.getNro_pessoas());
        outputMesa.setNroCouvertMasculino(entity.getNro_couvert_m());
        outputMesa.setNroCouvertFeminino(entity.getNro_couvert_f());
        outputMesa.setCpfCliente(entity.getCpf_cliente());
        outputMesa.setValorAntecipado(entity.getValor_antecipado());
        // valueOf needs the stored tipo_venda text to match a TipoVendaEnum constant name exactly,
        // case included. A null value throws NullPointerException and any other text throws
        // IllegalArgumentException, so the whole mapping fails.
        outputMesa.setTipoVenda(TipoVendaEnum.valueOf(entity.getTipo_venda()));
        outputMesa.setValorPendente(entity.getValor_pendente());
        return outputMesa;
    }
}
