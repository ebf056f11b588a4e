-- MariaDB schema of the user center: every table of the sql maps, and the sequence rows.

CREATE TABLE uc_sequence (
    name VARCHAR(32) NOT NULL PRIMARY KEY,
    value BIGINT NOT NULL
);

INSERT INTO uc_sequence (name, value) VALUES ('userInfo', 0), ('userNick', 0), ('mobile_device', 0), ('userMessage', 0);

CREATE TABLE uc_user (
    id BIGINT NOT NULL PRIMARY KEY,
    nick VARCHAR(64),
    taobao_nick VARCHAR(64),
    mobile VARCHAR(32),
    alipay VARCHAR(64),
    level INT NOT NULL DEFAULT 0,
    refer VARCHAR(64),
    first_login_time DATETIME,
    last_login_time DATETIME,
    KEY idx_nick (nick),
    UNIQUE KEY idx_taobao_nick (taobao_nick),
    KEY idx_mobile (mobile),
    KEY idx_alipay (alipay)
);

CREATE TABLE uc_taobao_register (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    tb_user_id BIGINT NOT NULL DEFAULT 0,
    tb_nick VARCHAR(64),
    tb_nick_code VARCHAR(128),
    tb_user_open_id VARCHAR(128),
    create_time DATETIME NOT NULL,
    UNIQUE KEY uk_user_id (user_id),
    KEY idx_tb_user_id (tb_user_id),
    KEY idx_tb_nick (tb_nick),
    KEY idx_tb_user_open_id (tb_user_open_id)
);

CREATE TABLE uc_mobile_register (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    mobile VARCHAR(32) NOT NULL,
    status INT NOT NULL,
    last_login_time DATETIME,
    create_time DATETIME NOT NULL,
    update_time DATETIME NOT NULL,
    KEY idx_mobile (mobile),
    KEY idx_user_id (user_id)
);

CREATE TABLE uc_user_mobile (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    mobile VARCHAR(32),
    first_from VARCHAR(64),
    create_time DATETIME NOT NULL,
    UNIQUE KEY uk_user_id (user_id),
    KEY idx_mobile (mobile)
);

CREATE TABLE uc_user_contact (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    alipay VARCHAR(64),
    mobile VARCHAR(32),
    comments VARCHAR(255),
    create_time DATETIME NOT NULL,
    KEY idx_user_id (user_id),
    KEY idx_alipay (alipay),
    KEY idx_create_time (create_time)
);

CREATE TABLE uc_user_logo (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    cdn_id VARCHAR(128),
    UNIQUE KEY uk_user_id (user_id)
);

-- table_number is the yyyyMM month that a message belongs to.
CREATE TABLE uc_user_message_info (
    id BIGINT NOT NULL PRIMARY KEY,
    table_number CHAR(6) NOT NULL,
    user_id BIGINT NOT NULL,
    title VARCHAR(128),
    message_content VARCHAR(1024),
    type INT,
    show_type INT NOT NULL,
    event_type VARCHAR(64),
    event_argument VARCHAR(255),
    is_deleted INT NOT NULL DEFAULT 0,
    property VARCHAR(255),
    create_time DATETIME NOT NULL,
    KEY idx_table_user (table_number, user_id, show_type)
);

CREATE TABLE uc_user_message_summary (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    message_count INT NOT NULL DEFAULT 0,
    fanli_message_count INT NOT NULL DEFAULT 0,
    comment_count INT NOT NULL DEFAULT 0,
    from_notice_id BIGINT NOT NULL DEFAULT 0,
    UNIQUE KEY uk_user_id (user_id)
);

CREATE TABLE uc_user_notice_info (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    title VARCHAR(128),
    notice_content VARCHAR(1024),
    is_deleted INT NOT NULL DEFAULT 0,
    created DATETIME NOT NULL
);

CREATE TABLE uc_user_notice_delete_info (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    msg_notice_id BIGINT NOT NULL,
    created DATETIME NOT NULL,
    KEY idx_user_id (user_id)
);

CREATE TABLE uc_mobile_device (
    id BIGINT NOT NULL PRIMARY KEY,
    cookie VARCHAR(64) NOT NULL,
    uuid VARCHAR(64),
    mobile_id VARCHAR(128),
    mac VARCHAR(32),
    ifa VARCHAR(128),
    imei VARCHAR(64),
    imsi VARCHAR(64),
    os VARCHAR(32),
    product_version VARCHAR(64),
    refer VARCHAR(64),
    first_visit_time DATETIME,
    last_visit_time DATETIME,
    is_updated INT NOT NULL DEFAULT 0,
    UNIQUE KEY uk_cookie (cookie),
    KEY idx_mobile_id (mobile_id),
    KEY idx_mac (mac),
    KEY idx_ifa (ifa)
);

CREATE TABLE uc_mobile_user (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    first_device_id BIGINT NOT NULL DEFAULT 0,
    last_device_id BIGINT NOT NULL DEFAULT 0,
    refer VARCHAR(64),
    last_visit_time DATETIME,
    create_time DATETIME NOT NULL,
    UNIQUE KEY uk_user_id (user_id),
    KEY idx_first_device_id (first_device_id),
    KEY idx_last_device_id (last_device_id)
);

-- table_id names the log table (the client) that a visit belongs to.
CREATE TABLE uc_mobile_visit_log (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    table_id VARCHAR(32) NOT NULL,
    cookie VARCHAR(64) NOT NULL,
    user_id BIGINT NOT NULL DEFAULT 0,
    ext1 VARCHAR(255),
    create_time DATETIME NOT NULL,
    KEY idx_table_cookie (table_id, cookie),
    KEY idx_table_user (table_id, user_id)
);

CREATE TABLE uc_user_baichuan_relation (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    open_id VARCHAR(128),
    cookie VARCHAR(64),
    user_id BIGINT,
    create_time DATETIME NOT NULL,
    KEY idx_open_id (open_id)
);

CREATE TABLE uc_push_send_record (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    title VARCHAR(128),
    content VARCHAR(1024),
    create_time DATETIME NOT NULL
);

CREATE TABLE uc_taobao_user_level (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    tb_user_id BIGINT NOT NULL,
    credit_level INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL,
    update_time DATETIME NOT NULL,
    UNIQUE KEY uk_tb_user_id (tb_user_id)
);

CREATE TABLE uc_user_tfb_level (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    first_login_time DATETIME,
    last_login_time DATETIME,
    tb_level1 INT NOT NULL DEFAULT 0,
    tb_level2 INT NOT NULL DEFAULT 0,
    tb_level3 INT NOT NULL DEFAULT 0,
    tf8_level INT NOT NULL DEFAULT 0,
    trade_cnt INT NOT NULL DEFAULT 0,
    trade_cnt_mall INT NOT NULL DEFAULT 0,
    next_calc_date DATE,
    trade_tb_pay DECIMAL(14, 2) NOT NULL DEFAULT 0,
    trade_tb_comm DECIMAL(14, 2) NOT NULL DEFAULT 0,
    trade_tb_fl DECIMAL(14, 2) NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL,
    update_time DATETIME NOT NULL,
    UNIQUE KEY uk_user_id (user_id),
    KEY idx_tf8_level (tf8_level),
    KEY idx_next_calc_date (next_calc_date)
);

CREATE TABLE uc_user_classification (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    user_category INT NOT NULL DEFAULT 0,
    order_num INT NOT NULL DEFAULT 0,
    average_price DOUBLE NOT NULL DEFAULT 0,
    reset_flag INT NOT NULL DEFAULT 0,
    create_time DATETIME NOT NULL,
    update_time DATETIME NOT NULL,
    UNIQUE KEY uk_user_id (user_id)
);

CREATE TABLE uc_user_zmxy (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    open_id VARCHAR(128),
    real_name VARCHAR(64),
    id_card_no VARCHAR(32),
    score INT,
    status INT NOT NULL DEFAULT 1,
    create_time DATETIME NOT NULL,
    update_time DATETIME NOT NULL,
    KEY idx_user_id (user_id),
    KEY idx_id_card_no (id_card_no)
);

CREATE TABLE uc_user_rain_score (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    mobile VARCHAR(32) NOT NULL,
    score BIGINT,
    create_time DATETIME NOT NULL,
    update_time DATETIME NOT NULL,
    KEY idx_mobile (mobile)
);
