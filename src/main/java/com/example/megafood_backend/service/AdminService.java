/*
 * Controls which devices may use the app, keeping one AdminEntity row per enabled device with its
 * uuid, user name, company and description. license reports whether a device uuid is already
 * enabled and rejects a user who is enabled on another device. habilitarDispositivo checks the
 * user's credentials and permission, then validarTotalDispositivos compares the company's row
 * count with a limit read from the first ApiEntity row, before a new row is saved. The class runs
 * in read-only transactions, and only the methods marked @Transactional write.
 */
package com.example.megafood_backend.service;

import com.example.megafood_backend.dto.DispositivoDTO;
import com.example.megafood_backend.dto.LicencaDTO;
import com.example.megafood_backend.entity.AdminEntity;
import com.example.megafood_backend.entity.ApiEntity;
import com.example.megafood_backend.entity.UsuarioEntity;
import com.example.megafood_backend.exception.BadRequestException;
import com.example.megafood_backend.exception.MegaFoodException;
import com.example.megafood_backend.repository.jdbc.AdminJdbcRepository;
import com.example.megafood_backend.repository.jpa.AdminJpaRepository;
import com.example.megafood_backend.repository.jpa.ApiJpaRepository;
import com.example.megafood_backend.repository.jpa.UsuarioJpaRepository;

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
public class AdminService {

    private final AdminJpaRepository adminJpaRepository;

    private final AdminJdbcRepository adminJdbcRepository;

    private final UsuarioJpaRepository userRepository;

    private final ApiJpaRepository apiJpaRepository;

    private final EmpresaService empresaService;

    /**
     * A known uuid decides on its own: its stored habilitado flag is returned, whatever user name
     * was sent. Otherwise the answer is habilitado false, unless an enabled row for the same user
     * name (case-insensitive) has a different uuid, which is rejected with BadRequestException.
     */
    public LicencaDTO.OutputLicenca license(LicencaDTO.InputLicenca input) {
        try {
            Optional<AdminEntity> optionalAdminEntity = adminJpaRepository.findByUuid(input.getUuid());
            boolean habilitado = false;

            // The output starts disabled and echoes the requested user name; only the known-uuid
            // branch changes the flag.
            LicencaDTO.OutputLicenca outputLicenca = new LicencaDTO.OutputLicenca();
            outputLicenca.setHabilitado(habilitado);
            outputLicenca.setNomeUsuario(input.getNomeUsuario());

            if (optionalAdminEntity.isPresent()) {
                AdminEntity adminEntity = optionalAdminEntity.get();
                outputLicenca.setHabilitado(adminEntity.getHabilitado());
                return outputLicenca;
            }


            Optional<AdminEntity> optionalAdmUser = adminJpaRepository.findByNomeUsuarioIgnoreCaseAndHabilitado(input.getNomeUsuario(), true);
            if (optionalAdmUser.isPresent()) {
                AdminEntity adminEntity = optionalAdmUser.get();
                if (!input.getUuid().equalsIgnoreCase(adminEntity.getUuid())) {
                    log.warn("Usuário {} já logado em outro dispositivo {}", input.getNomeUsuario(), adminEntity.getDescricao());
                    throw new BadRequestException("Usuário já logado em outro dispositivo");
                }
            }

            return outputLicenca;

        } catch (MegaFoodException e) {
            // MegaFoodException and its subtypes keep their own status. Any other failure,
            // including Spring Data throwing because more than one enabled row matches the user
            // name, is logged and becomes an INTERNAL_SERVER_ERROR MegaFoodException.
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Falha na verificação da licença do usuário {}", input.getNomeUsuario());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Falha na verificação da licença do usuário " + input.getNomeUsuario());
        }
    }

    /**
     * Overrides the class-level read-only transaction so the insert can be written. The steps run
     * in order: credentials, permission flag, device limit, then save, and any step that fails
     * throws before anything is written.
     */
    @Transactional
    public DispositivoDTO.OutputDispositivo habilitarDispositivo(DispositivoDTO.InputDispositivo input) {
        log.info("habilitando dispositivo {} do usuário {}", input.getDescricao(), input.getNomeUsuario());
        // The password is matched by equality in the query, exactly as received in the input.
        Optional<UsuarioEntity> optionalUser = userRepository.findByNomeUsuarioIgnoreCaseAndPassword(input.getNomeUsuario(), input.getSenha());

        if (optionalUser.isEmpty()) {
            log.warn("Usuário {} ou senha incorretas", input.getNomeUsuario());
            throw new BadRequestException("Usuário ou senha inválidos");
        }

        UsuarioEntity usuarioEntity = optionalUser.get();
        if (!usuarioEntity.getLiberaDispositivoMovel()) {
            log.warn("Usuário {} não tem permissão para habilitar dispositivo", input.getNomeUsuario());
            throw new BadRequestException("Usuário não tem permissão para habilitar dispositivo");
        }

        validarTotalDispositivos(input.getIdEmpresa());

        AdminEntity adminEntity = new AdminEntity();
        adminEntity.setNomeUsuario(input.getNomeUsuario());
        adminEntity.setHabilitado(Boolean.TRUE);
        adminEntity.setIdEmpresa(input.getIdEmpresa());
        adminEntity.setDescricao(input.getDescricao());
        adminEntity.setUuid(input.getUuid());

        // The saved entity, not the input, supplies the values echoed back in the output.
        AdminEntity adminSaved = adminJpaRepository.save(adminEntity);

        // Reads the row back by uuid inside the same transaction, and fails with
        // BadRequestException if it cannot be found.
        Optional<AdminEntity> optionalAdminEntity = adminJpaRepository.findByUuid(input.getUuid());
        if (optionalAdminEntity.isEmpty()) {
            log.warn("Não foi possível habilitar dispositivo do usuário {} com uuid:{}", input.getNomeUsuario(), input.getUuid());
            throw new BadRequestException("Não foi possível habilitar dispositivo do usuário");
        }

        DispositivoDTO.OutputDispositivo outputDispositivo = new DispositivoDTO.OutputDispositivo();
        outputDispositivo.setNomeUsuario(adminSaved.getNomeUsuario());
        outputDispositivo.setHabilitado(adminSaved.getHabilitado());
        outputDispositivo.setDescricao(adminSaved.getDescricao());
        outputDispositivo.setUuid(adminSaved.getUuid());

        return outputDispositivo;
    }

    /**
     * Removes every AdminEntity row for all companies, after which license reports every uuid as
     * not enabled.
     */
    @Transactional
    public void deleteAllDispositivo() {
        adminJpaRepository.deleteAll();
    }

    /**
     * Derives the device limit from mobileInstal of the first ApiEntity row that findAll returns,
     * and throws when the company already has more rows than that limit. With no ApiEntity row the
     * limit stays 0, so any company with at least one row fails.
     */
    public void validarTotalDispositivos(Long idEmpresa) {
        try {

            int qtdMaxDevices = 0;
            Optional<ApiEntity> optionalApiEntity = apiJpaRepository.findAll()
                    .stream().findFirst();

            if (optionalApiEntity.isPresent()) {
                double quantidadeCripto = optionalApiEntity.get().getMobileInstal();
                // the stored value must be a whole multiple of 3.14
                float valor = (float)Math.round(quantidadeCripto * 100) / 100;
                if (valor/3.14f % 1 != 0) {
                    log.error("Quantidade máxima de dispositivos não foi obtida. MobileInstal: {}", quantidadeCripto);
                    throw new BadRequestException("Foi constatado uma operação inválida.");
                }

                // The limit comes from the unrounded double and is truncated toward zero; 6.28 /
                // 3.14 gives exactly 2.0, so two devices.
                qtdMaxDevices = (int) (quantidadeCripto / 3.14);

            }

            // The count is the number of rows AdminJdbcRepository returns for the company, taken
            // before the caller saves any new row.
            List<AdminEntity> adminEntityList = adminJdbcRepository.findByIdEmpresa(idEmpresa);
            int totalDispositivosAtivos = adminEntityList.size();

            // Only a count strictly above the limit fails: with a limit of 2, counts of 0, 1 and 2
            // pass and 3 throws.
            if (totalDispositivosAtivos > qtdMaxDevices) {
                log.error("Quantidade máxima de dispositivos ultrapassada. Quantidade atual {}, quantidade máxima {}", totalDispositivosAtivos, qtdMaxDevices);
                throw new BadRequestException("Quantidade máxima de dispositivos ultrapassada.");
            }

        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            // Repository errors and any other exception that is not a MegaFoodException are logged
            // and rethrown as INTERNAL_SERVER_ERROR.
            log.error(e.getMessage(), e);
            log.error("Falha na verificação da quantidade máxima de dispositivos. IdEmpresa: {}", idEmpresa);
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Falha na verificação da quantidade máxima de dispositivos.");
        }
    }

}
