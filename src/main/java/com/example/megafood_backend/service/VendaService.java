/*
 * Runs a sale through its life: opening it on a table or tab, adding items with promotional prices
 * and optionals, marking an item delivered, closing it and reopening it. Each public method loads
 * or checks data through the repositories and sibling services, changes the entity, saves it and
 * maps the result to an output DTO through VendaMapping. A MegaFoodException propagates unchanged,
 * and any other exception is logged and replaced by a MegaFoodException carrying HTTP 500.
 * Transactions are read-only by default, and each writing method opens its own read-write
 * transaction, so the unchecked exceptions it throws roll back everything it wrote.
 */
package com.example.megafood_backend.service;

import com.example.megafood_backend.dto.OpcionalDTO;
import com.example.megafood_backend.dto.VendaDTO;
import com.example.megafood_backend.dto.VendaItemDTO;
import com.example.megafood_backend.entity.PromocaoItemEntity;
import com.example.megafood_backend.entity.UsuarioEntity;
import com.example.megafood_backend.entity.VendaEntity;
import com.example.megafood_backend.entity.VendaItemEntity;
import com.example.megafood_backend.entity.VendaItemOpcionalEntity;
import com.example.megafood_backend.enums.TipoVendaEnum;
import com.example.megafood_backend.exception.BadRequestException;
import com.example.megafood_backend.exception.MegaFoodException;
import com.example.megafood_backend.exception.NotFoundException;
import com.example.megafood_backend.mapping.VendaMapping;
import com.example.megafood_backend.repository.jdbc.PromocaoItemJdbcRepository;
import com.example.megafood_backend.repository.jpa.VendaItemOpcionalJpaRepository;
import com.example.megafood_backend.repository.jpa.VendaJpaRepository;

import jakarta.persistence.EntityManager;

import java.sql.Timestamp;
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
public class VendaService {

    /**
     * Package-private and not final, unlike the injected dependencies below, so Lombok's
     * constructor leaves it out and it keeps its initializer.
     */
    Logger log = LoggerFactory.getLogger(VendaService.class);
    private final VendaJpaRepository vendaJpaRepository;
    private final VendaItemOpcionalJpaRepository vendaItemOpcionalJpaRepository;
    private final PromocaoItemJdbcRepository promocaoItemJdbcRepository;
    private final VendaMapping vendaMapping;
    private final VendaItemService vendaItemService;
    private final EmpresaService empresaService;
    private final CaixaService caixaService;
    private final UsuarioService usuarioService;
    /**
     * Used only by updateVenda, to drop cached entities after the database recalculates the total.
     */
    private final EntityManager entityManager;

    /**
     * Looks the sale up by its number alone, without a company, unlike findVenda, which every
     * other method uses.
     */
    public VendaDTO.OutputVenda findByIdVenda(Long id) {
        try {
            Optional<VendaEntity> optionalVendaEntity = vendaJpaRepository.findByVen001(id);
            if (optionalVendaEntity.isEmpty()) {
                log.warn("Venda não encontrada para o ID {}", id);
                throw new NotFoundException("Venda não encontrada com ID " + id);
            }
            VendaDTO.OutputVenda outputVenda = vendaMapping.entityToDTO(optionalVendaEntity.get());
            log.info("Venda {} encontrada na base de dados.", id);
            return outputVenda;
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao buscar venda de ID {}", id);
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao buscar venda de ID " + id);
        }
    }

    @Transactional
    public VendaDTO.OutputVenda createVenda(VendaDTO.InputVenda input) {
        try {
            log.info("Criando venda do tipo {} na mesa/comanda {} da empresa {}", input.getTipoVenda(), input.getNroMesa(), input.getIdEmpresa());
            // The returned entities are discarded, so these three calls only look the ids up
            // before anything is written.
            empresaService.findById(input.getIdEmpresa());
            caixaService.findById(input.getIdCaixa());
            usuarioService.findById(input.getIdUsuario());

            // A table (M) is checked by its id, while a tab (C) is checked by its number, because
            // a tab has no table row behind it.
            if (TipoVendaEnum.M.equals(input.getTipoVenda())
                    && vendaJpaRepository.findVendaAbertaNaMesa(input.getIdEmpresa(), input.getIdMesa()).isPresent()) {
                log.warn("Já existe venda aberta na mesa {}", input.getIdMesa());
                throw new BadRequestException("Já existe uma venda aberta na mesa " + input.getNroMesa());
            }
            if (TipoVendaEnum.C.equals(input.getTipoVenda())
                    && vendaJpaRepository.findVendaAbertaNaComanda(input.getIdEmpresa(), input.getNroMesa()).isPresent()) {
                log.warn("Já existe venda aberta na comanda {}", input.getNroMesa());
                throw new BadRequestException("Já existe uma venda aberta na comanda " + input.getNroMesa());
            }

            // The sale number and the second sequence both come from the repository per company,
            // so each company numbers its own sales.
            VendaEntity vendaEntity = vendaMapping.dtoToEntity(input);
            vendaEntity.setVen001(vendaJpaRepository.findNextVen001(input.getIdEmpresa()));
            vendaEntity.setVen029(vendaJpaRepository.findNextVen029(input.getIdEmpresa()));
            // Records the opening time from the server clock, not from the request.
            vendaEntity.setDat0011(new Timestamp(System.currentTimeMillis()));

            VendaEntity saved = vendaJpaRepository.save(vendaEntity);
            log.info("Venda {} criada.", saved.getVen001());
            return vendaMapping.entityToDTO(saved);
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao criar venda na mesa/comanda {}", input.getNroMesa());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao criar venda na mesa/comanda " + input.getNroMesa());
        }
    }

    /**
     * Despite its name, this adds the request's items to an existing sale rather than editing the
     * sale's own fields.
     */
    @Transactional
    public VendaDTO.OutputVenda updateVenda(VendaDTO.InputUpdateVenda input) {
        try {
            VendaEntity vendaEntity = findVenda(input.getIdVenda(), input.getIdEmpresa());
            // Computed once before the loop, so every item sent in one call shares the same order
            // number.
            Long numeroPedido = vendaItemService.generateNextNumeroPedido(vendaEntity.getVen001(), vendaEntity.getEmp001());

            for (VendaItemDTO.InputVendaItem inputItem : input.getItens()) {
                VendaItemEntity item = new VendaItemEntity();
                item.setEmp001(vendaEntity.getEmp001());
                item.setVen001(vendaEntity.getVen001());
                // Asked for again for each item, so items within one order get distinct item
                // numbers under the sale.
                item.setIte001(vendaItemService.generateNextIte001(vendaEntity.getVen001(), vendaEntity.getEmp001()));
                item.setNumeroPedido(numeroPedido);
                item.setMat001(inputItem.getIdProduto());
                item.setIte002(inputItem.getQuantidade());
                item.setIte003(inputItem.getValor());
                item.setIte005(inputItem.getValorTotal());
                item.setIte006(inputItem.getObservacao());
                item.setGar001(input.getIdUsuario());
                item.setTamanho(inputItem.getTamanhoPadrao());
                item.setBVendaTamanho(inputItem.getBVendaTamanho());
                item.setItemFracionado(inputItem.getItemFracionado());
                // New items always start undelivered, and marcarItemEntregue is what flips this
                // flag later.
                item.setDataHoraLancamento(new Timestamp(System.currentTimeMillis()));
                item.setBEntregue(false);

                // A promotion for this product and company overrides the prices the client sent:
                // with a promotional price of 4.50 and quantity 2, ite003 becomes 4.50 and ite005
                // becomes 9.00, whatever valor and valorTotal said.
                Optional<PromocaoItemEntity> promocao = promocaoItemJdbcRepository.findByEmpresaProduto(vendaEntity.getEmp001(), inputItem.getIdProduto());
                if (promocao.isPresent()) {
                    log.info("Produto {} em promoção pelo valor {}", inputItem.getIdProduto(), promocao.get().getPrecoPromo());
                    item.setIte003(promocao.get().getPrecoPromo());
                    item.setIte005(promocao.get().getPrecoPromo().multiply(inputItem.getQuantidade()));
                }

                // Saved before its optionals, whose rows reuse this item's company, sale and item
                // numbers as their key.
                vendaItemService.save(item);

                // A null list means the item has no optionals, and each entry becomes one row
                // linked to the item.
                if (inputItem.getOpcionais() != null) {
                    for (OpcionalDTO.InputOpcional opcional : inputItem.getOpcionais()) {
                        VendaItemOpcionalEntity itemOpcional = new VendaItemOpcionalEntity();
                        itemOpcional.setIdEmpresa(item.getEmp001());
                        itemOpcional.setIdVenda(item.getVen001());
                        itemOpcional.setIdVendaItem(item.getIte001());
                        itemOpcional.setIdOpcional(opcional.getId());
                        vendaItemOpcionalJpaRepository.save(itemOpcional);
                    }
                }
            }

            // Flushes the pending inserts so that the database calculation below sees the new
            // items.
            vendaJpaRepository.flush();
            vendaJpaRepository.calculaTotalVenda(vendaEntity.getVen001().intValue(), vendaEntity.getEmp001().intValue());
            // o total foi gravado pelo banco: a venda é lida de novo, com itens e opcionais
            entityManager.clear();
            log.info("{} itens inseridos na venda {}.", input.getItens().size(), input.getIdVenda());
            // Because of the clear above, this reload reads the sale again from the database
            // instead of returning the cached entity with its old total.
            return vendaMapping.entityToDTO(findVenda(input.getIdVenda(), input.getIdEmpresa()));
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao inserir itens na venda de ID {}", input.getIdVenda());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao inserir itens na venda de ID " + input.getIdVenda());
        }
    }

    /**
     * Only the delivered flag changes, and the saved item is returned in the form
     * vendaItemService.save produces.
     */
    @Transactional
    public VendaItemDTO.OutputVendaItem marcarItemEntregue(VendaItemDTO.InputVendaItemEntrergue input) {
        try {
            VendaItemEntity item = vendaItemService.findByIdAndIdVenda(input.getIdEmpresa(), input.getId(), input.getIdVenda());
            item.setBEntregue(true);
            log.info("Item {} da venda {} marcado como entregue.", input.getId(), input.getIdVenda());
            return vendaItemService.save(item);
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao marcar item {} da venda {} como entregue", input.getId(), input.getIdVenda());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao marcar item como entregue");
        }
    }

    /**
     * Stores the head count, the two couvert counts, the closing user and the closing time.
     */
    @Transactional
    public VendaDTO.OutputVenda closeVenda(VendaDTO.InputCloseVenda input) {
        try {
            VendaEntity vendaEntity = findVenda(input.getIdVenda(), input.getIdEmpresa());
            vendaEntity.setNroPessoas(input.getQtdClientes());
            vendaEntity.setNroCouvertM(input.getQtdCouvertMasc());
            vendaEntity.setNroCouvertF(input.getQtdCouvertFem());
            vendaEntity.setUsu0012(input.getIdUsuario());
            vendaEntity.setDat0012(new Timestamp(System.currentTimeMillis()));
            // Situation 1 together with ven015 1 is the state the table listing reports as status
            // 15, "EM FECHAMENTO", while a sale with situation 1 and no ven015 drops out of that
            // listing.
            vendaEntity.setSit001(1);
            vendaEntity.setVen015(1);
            VendaEntity saved = vendaJpaRepository.save(vendaEntity);
            log.info("Venda {} fechada.", input.getIdVenda());
            return vendaMapping.entityToDTO(saved);
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao fechar venda de ID {}", input.getIdVenda());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao fechar venda de ID " + input.getIdVenda());
        }
    }

    /**
     * The permission check runs before the sale is loaded, so a user without permission is refused
     * even for a sale that does not exist.
     */
    @Transactional
    public VendaDTO.OutputVenda reopenVenda(VendaDTO.InputReopenVenda input) {
        try {
            UsuarioEntity usuarioEntity = usuarioService.findById(input.getIdUsuario());
            // A null flag counts as no permission, the same as false.
            if (!Boolean.TRUE.equals(usuarioEntity.getReabrirMesaComanda())) {
                log.warn("Usuário {} não tem permissão para reabrir mesa/comanda", input.getIdUsuario());
                throw new BadRequestException("Usuário não tem permissão para reabrir mesa/comanda");
            }
            VendaEntity vendaEntity = findVenda(input.getIdVenda(), input.getIdEmpresa());
            // Situation 8 is the value the table listing shows as "ABERTA", so the sale appears as
            // open again, and ven015 is left as closeVenda set it.
            vendaEntity.setSit001(8);
            VendaEntity saved = vendaJpaRepository.save(vendaEntity);
            log.info("Venda {} reaberta.", input.getIdVenda());
            return vendaMapping.entityToDTO(saved);
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao reabrir venda de ID {}", input.getIdVenda());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao reabrir venda de ID " + input.getIdVenda());
        }
    }

    /**
     * Matches on both sale number and company because sale numbers repeat across companies, as
     * sale 1 of companies 1 and 2 does in the table tests.
     */
    private VendaEntity findVenda(Long idVenda, Long idEmpresa) {
        Optional<VendaEntity> optionalVendaEntity = vendaJpaRepository.findByVen001AndEmp001(idVenda, idEmpresa);
        if (optionalVendaEntity.isEmpty()) {
            log.warn("Venda {} não encontrada para a empresa {}", idVenda, idEmpresa);
            throw new NotFoundException("Venda não encontrada com ID " + idVenda);
        }
        return optionalVendaEntity.get();
    }

}
