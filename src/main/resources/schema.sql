-- Banco do back end, na forma mais simples que as entidades e o SQL dos repositórios usam.
-- Carregado por scripts/setup-db.sh; o Hibernate não cria nem altera tabelas.

CREATE SEQUENCE admin_id_seq;

CREATE TABLE admin (
    id           BIGINT PRIMARY KEY DEFAULT nextval('admin_id_seq'),
    nome_usuario VARCHAR(100),
    "idEmpresa"  BIGINT,
    habilitado   BOOLEAN,
    descricao    VARCHAR(200),
    uuid         VARCHAR(100)
);

CREATE TABLE api (
    id            BIGINT PRIMARY KEY,
    mobile_instal DOUBLE PRECISION
);

CREATE TABLE empresas (
    emp_001               BIGINT PRIMARY KEY,
    numero_comanda_inicio INTEGER,
    numero_comanda_fim    INTEGER
);

CREATE TABLE desc_tamanho_material (
    id_empresa         BIGINT PRIMARY KEY,
    tamanho_p          VARCHAR(50),
    tamanho_m          VARCHAR(50),
    tamanho_g          VARCHAR(50),
    tamanho_gg         VARCHAR(50),
    tamanho_extra      VARCHAR(50),
    tamanho_metro      VARCHAR(50),
    tamanho_meio_metro VARCHAR(50)
);

CREATE TABLE usuarios (
    usu_001                    BIGINT PRIMARY KEY,
    usu_002                    VARCHAR(100),
    usu_003                    VARCHAR(50),
    usu_004                    VARCHAR(100),
    b_libera_dispositivo_movel BOOLEAN,
    b_reabrir_mesa_comanda     BOOLEAN
);

CREATE TABLE caixa (
    id_caixa      BIGINT PRIMARY KEY,
    id_empresa    BIGINT,
    id_usuario    BIGINT,
    data_abertura DATE,
    hora_abertura TIME,
    id_situacao   INTEGER
);

CREATE TABLE unidades (
    uni_001 INTEGER NOT NULL,
    emp_001 BIGINT NOT NULL,
    uni_002 VARCHAR(15) NOT NULL,
    uni_003 VARCHAR(3) NOT NULL,
    sit_001 INTEGER NOT NULL,
    PRIMARY KEY (uni_001, emp_001)
);

CREATE TABLE categoria (
    cat_001           INTEGER NOT NULL,
    emp_001           BIGINT NOT NULL,
    cat_002           VARCHAR(100),
    sit_001           INTEGER,
    categoria_mobile  INTEGER,
    permite_fracionar INTEGER,
    PRIMARY KEY (cat_001, emp_001)
);

CREATE TABLE materiais (
    mat_001              BIGINT NOT NULL,
    emp_001              BIGINT NOT NULL,
    mat_002              VARCHAR(15),
    mat_003              VARCHAR(100) NOT NULL,
    mat_004              VARCHAR(50),
    uni_001              INTEGER,
    mat_005              VARCHAR(8),
    mat_007              TEXT,
    mat_008              NUMERIC(15, 2) NOT NULL,
    mtp_001              INTEGER NOT NULL,
    cat_001              INTEGER NOT NULL,
    sit_001              INTEGER NOT NULL,
    mat_011              TEXT,
    mat_006              NUMERIC(15, 4),
    mat_012              NUMERIC(15, 4),
    mat_013              TIMESTAMP,
    mat_014              NUMERIC(15, 2),
    mat_015              NUMERIC(15, 2),
    mar_001              INTEGER,
    gar_001              INTEGER,
    valor_tam_p          NUMERIC(15, 2),
    valor_tam_m          NUMERIC(15, 2),
    valor_tam_g          NUMERIC(15, 2),
    valor_tam_gg         NUMERIC(15, 2),
    b_venda_tamanho      BOOLEAN,
    tamanho_padrao       VARCHAR(2),
    valor_tam_extra      NUMERIC(15, 2),
    valor_tabela2        NUMERIC(15, 2),
    valor_tam_metro      NUMERIC(15, 2),
    valor_tam_meio_metro NUMERIC(15, 2),
    foto_cardapio        BYTEA,
    mat_021              INTEGER,
    PRIMARY KEY (mat_001, emp_001)
);

CREATE TABLE opcional (
    id_opcional BIGINT NOT NULL,
    id_empresa  BIGINT NOT NULL,
    descricao   VARCHAR(100),
    valor       NUMERIC(15, 2),
    id_situacao INTEGER,
    PRIMARY KEY (id_opcional, id_empresa)
);

CREATE TABLE opicional_produto (
    cod      INTEGER PRIMARY KEY,
    produto  BIGINT,
    opcional BIGINT,
    empresa  INTEGER,
    rodizio  INTEGER,
    sabores  INTEGER
);

CREATE TABLE mesa (
    mes_001          INTEGER NOT NULL,
    emp_001          BIGINT NOT NULL,
    mes_002          VARCHAR(40),
    mes_003          INTEGER,
    sit_001          INTEGER,
    nome_reserva     VARCHAR(100),
    telefone_reserva VARCHAR(100),
    data_reserva     DATE,
    hora_reserva     TIME,
    PRIMARY KEY (mes_001, emp_001)
);

CREATE TABLE venda (
    emp_001                       BIGINT NOT NULL,
    ven_001                       BIGINT NOT NULL,
    ven_002                       INTEGER,
    fnc_001                       INTEGER,
    ven_003                       NUMERIC(15, 2),
    ven_004                       TIMESTAMP,
    ven_005                       TIMESTAMP,
    cli_001                       INTEGER,
    ven_006                       VARCHAR(100),
    sit_001                       INTEGER,
    usu_001_1                     BIGINT,
    usu_001_2                     BIGINT,
    usu_001_3                     INTEGER,
    usu_001_4                     INTEGER,
    dat_001_1                     TIMESTAMP DEFAULT LOCALTIMESTAMP,
    dat_001_2                     TIMESTAMP,
    dat_001_3                     TIMESTAMP,
    dat_001_4                     TIMESTAMP,
    enc_001                       INTEGER,
    ven_007                       NUMERIC(15, 2),
    ven_008                       NUMERIC(15, 2),
    ven_009                       NUMERIC(15, 2),
    ven_010                       VARCHAR(100),
    ven_011                       VARCHAR(100),
    mon_001                       INTEGER,
    mod_001                       INTEGER,
    ven_012                       VARCHAR(100),
    cor_001                       INTEGER,
    ven_013                       NUMERIC(15, 2),
    ven_014                       NUMERIC(15, 2),
    ven_015                       INTEGER,
    ven_016                       INTEGER,
    ven_017                       TIMESTAMP,
    ven_018                       INTEGER,
    ven_019                       TIMESTAMP,
    ven_020                       VARCHAR(100),
    ven_021                       VARCHAR(100),
    ven_022                       INTEGER,
    ven_023                       VARCHAR(1),
    ven_024                       VARCHAR(1),
    ven_025                       INTEGER,
    ven_026                       INTEGER,
    ven_027                       VARCHAR(100),
    ven_028                       VARCHAR(100),
    ven_029                       BIGINT,
    ven_030                       VARCHAR(100),
    bai_001                       INTEGER,
    ven_031                       NUMERIC(15, 2),
    nro_pessoas                   INTEGER DEFAULT 1,
    nro_couvert_m                 INTEGER DEFAULT 0,
    nro_couvert_f                 INTEGER DEFAULT 0,
    cpf_cliente                   VARCHAR(20),
    id_caixa_abertura             BIGINT,
    ven_033                       INTEGER,
    ven_034                       VARCHAR(100),
    ven_036                       VARCHAR(100),
    ven_037                       TIMESTAMP,
    ven_038                       VARCHAR(100),
    pdv_codigo                    INTEGER,
    crt_codigo                    INTEGER,
    id_entregador                 INTEGER,
    data_saida                    TIMESTAMP,
    data_entrega                  TIMESTAMP,
    b_taxa_entrega                BOOLEAN DEFAULT TRUE,
    numero_cupom                  INTEGER,
    terminal_abertura             VARCHAR(100),
    id_garcom_abertura            INTEGER,
    tipofiscal                    VARCHAR(20),
    nome_cliente                  VARCHAR(100),
    id_vendedor                   INTEGER,
    valor_couvert_f               NUMERIC(15, 2),
    valor_couvert_m               NUMERIC(15, 2),
    id_orcamento                  INTEGER,
    nfce_contingencia             BOOLEAN DEFAULT FALSE,
    nfce_contingencia_enviada     BOOLEAN DEFAULT FALSE,
    justificativa_cancelamento    VARCHAR(200),
    imprimir_prefechamento_mobile BOOLEAN DEFAULT FALSE,
    data_agendamento              TIMESTAMP,
    hora_agendamento              TIME,
    obs_mesa_comanda              VARCHAR(200),
    pedido_id                     INTEGER,
    PRIMARY KEY (emp_001, ven_001)
);

CREATE TABLE vendaitem (
    emp_001                    BIGINT NOT NULL,
    ven_001                    BIGINT NOT NULL,
    ite_001                    BIGINT NOT NULL,
    mat_001                    BIGINT,
    com_001                    INTEGER,
    ite_002                    NUMERIC(10, 4),
    ite_003                    NUMERIC(10, 2),
    ite_004                    NUMERIC(10, 2),
    ite_005                    NUMERIC(10, 2),
    mat_002                    INTEGER,
    mat_003                    INTEGER,
    ite_006                    VARCHAR(200),
    ite_007                    INTEGER,
    ite_008                    VARCHAR(1),
    ite_010                    TIMESTAMP,
    sit_001                    INTEGER,
    ite_011                    VARCHAR(1),
    pes_001                    INTEGER,
    ite_012                    VARCHAR(1),
    ite_013                    INTEGER,
    gar_001                    BIGINT,
    desconto                   NUMERIC(10, 2),
    orm_codigo                 INTEGER,
    cst_consumidor             INTEGER,
    icms_perc                  NUMERIC(15, 2),
    icms_valor                 NUMERIC(15, 2),
    pis_codigo_saida           INTEGER,
    pis_perc                   NUMERIC(15, 2),
    pis_valor                  NUMERIC(15, 2),
    cof_codigo_saida           INTEGER,
    cofins_perc                NUMERIC(15, 2),
    cofins_valor               NUMERIC(15, 2),
    mod_codigo                 INTEGER,
    cfop_consumidor            VARCHAR(4),
    redbasecalcst              NUMERIC(15, 2),
    redbasecalcicms            NUMERIC(15, 2),
    cso_codigo                 INTEGER,
    id_usuario_cancelamento    INTEGER,
    tamanho                    VARCHAR(2),
    b_venda_tamanho            BOOLEAN,
    item_fracionado            INTEGER,
    acrescimo                  NUMERIC(10, 2),
    quantidade_impressao       NUMERIC(10, 4),
    data_hora_lancamento       TIMESTAMP,
    b_70pc_valor_unit          BOOLEAN,
    b_producao                 BOOLEAN,
    b_entregue                 BOOLEAN,
    numero_pedido              BIGINT,
    justificativa_cancelamento VARCHAR(200),
    descontounitario           NUMERIC(10, 2),
    PRIMARY KEY (emp_001, ven_001, ite_001)
);

CREATE TABLE vendaitemopcional (
    id_empresa   BIGINT NOT NULL,
    id_venda     BIGINT NOT NULL,
    id_vendaitem BIGINT NOT NULL,
    id_opcional  BIGINT NOT NULL,
    PRIMARY KEY (id_empresa, id_venda, id_vendaitem, id_opcional)
);

CREATE TABLE venda_pag_antecipado (
    id_venda   BIGINT NOT NULL,
    id_empresa BIGINT NOT NULL,
    valor      NUMERIC(15, 2)
);

CREATE TABLE promocao (
    id_promocao  BIGINT PRIMARY KEY,
    dia_sab      BOOLEAN,
    tipo_mesa    BOOLEAN,
    hora_inicio  TIME,
    hora_encerra TIME
);

CREATE TABLE promocao_itens (
    id_promocao_itens BIGINT PRIMARY KEY,
    id_promocao       BIGINT,
    id_empresa        BIGINT,
    cod_produto       VARCHAR(50),
    preco_normal      NUMERIC(15, 2),
    preco_promo       NUMERIC(15, 2),
    status            INTEGER
);

-- Texto de um código de situação (MesaJdbcRepository).
CREATE FUNCTION fn_situacoes(status INTEGER) RETURNS VARCHAR AS $$
    SELECT CASE status
               WHEN 1 THEN 'FECHADA'
               WHEN 4 THEN 'LIVRE'
               WHEN 8 THEN 'ABERTA'
               WHEN 15 THEN 'EM FECHAMENTO'
               WHEN 19 THEN 'RESERVADA'
               ELSE CAST(status AS VARCHAR)
           END
$$ LANGUAGE sql IMMUTABLE;

-- Chamado por VendaJpaRepository.calculaTotalVenda (@Procedure: o Hibernate usa CALL, que pede uma
-- procedure): grava em venda.ven_009 a soma dos totais dos itens da venda.
CREATE PROCEDURE fn_calcula_total_venda(idVenda INTEGER, idEmpresa INTEGER) AS $$
    UPDATE venda v
       SET ven_009 = (SELECT COALESCE(SUM(i.ite_005), 0)
                        FROM vendaitem i
                       WHERE i.emp_001 = v.emp_001 AND i.ven_001 = v.ven_001)
     WHERE v.ven_001 = idVenda AND v.emp_001 = idEmpresa;
$$ LANGUAGE sql;

-- Vendas com item pronto (b_producao) e não entregue, com o número da mesa ou da comanda.
CREATE VIEW pedido_pronto_nao_entregue AS
SELECT DISTINCT v.ven_001 AS venda,
       CASE WHEN v.ven_024 = 'M' THEN v.ven_026 END AS mesa,
       CASE WHEN v.ven_024 = 'C' THEN v.ven_026 END AS comanda
  FROM venda v
  JOIN vendaitem i ON i.emp_001 = v.emp_001 AND i.ven_001 = v.ven_001
 WHERE i.b_producao AND NOT COALESCE(i.b_entregue, FALSE);
