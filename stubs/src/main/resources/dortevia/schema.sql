-- Stand-in for the Dortevia client database: only the tables and columns the plug-in's SQL and the client stand-in use.
-- Ids the sample data relies on (the sdk constants use the same ones):
--   uom: 1 ea, 2 lbs, 3 oz, 4 kg, 5 g, 6 in, 7 ft, 8 cm, 9 m, 10 mm; uom types: 1 count, 2 weight, 3 length
--   record types (customfield.recordTypeId): 1 SO, 2 Ship, 3 TO, 4 PO, 5 Pickup
--   ship status: 10 entered, 20 packed, 30 shipped; SO status: 10 estimate, 20 issued, 25 in progress, 60 fulfilled
--   SO item type: 10 sale, 11 misc sale, 12 drop ship, 20 credit return, 60 shipping, 80 kit; SO item status 10 entered
--   country: 1 US (United States), 2 CA (Canada); system property ShipDefaultWeightUOM holds a uom code

CREATE TABLE company (id INT PRIMARY KEY, name VARCHAR(60) NOT NULL);
CREATE TABLE country (id INT PRIMARY KEY, name VARCHAR(60) NOT NULL, code CHAR(2) NOT NULL);
CREATE TABLE state (id INT PRIMARY KEY, name VARCHAR(60) NOT NULL, code VARCHAR(5) NOT NULL, countryId INT NOT NULL);
CREATE TABLE currency (id INT PRIMARY KEY, name VARCHAR(40) NOT NULL, code CHAR(3) NOT NULL,
    homeCurrency BOOLEAN NOT NULL DEFAULT FALSE, active BOOLEAN NOT NULL DEFAULT TRUE);
CREATE TABLE uom (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(40) NOT NULL, code VARCHAR(10) NOT NULL UNIQUE,
    uomTypeId INT NOT NULL, active BOOLEAN NOT NULL DEFAULT TRUE, readOnly BOOLEAN NOT NULL DEFAULT FALSE);
-- quantity in toUom = quantity in fromUom * multiply / factor
CREATE TABLE uomconversion (id INT AUTO_INCREMENT PRIMARY KEY, fromUomId INT NOT NULL, toUomId INT NOT NULL,
    multiply DOUBLE NOT NULL, factor DOUBLE NOT NULL, UNIQUE (fromUomId, toUomId));
CREATE TABLE locationgroup (id INT PRIMARY KEY, name VARCHAR(40) NOT NULL);
-- addresses of an account (customer or the company); company addresses may belong to a location group
CREATE TABLE address (id INT AUTO_INCREMENT PRIMARY KEY, accountId INT NOT NULL, locationGroupId INT NULL,
    addressName VARCHAR(60) NOT NULL, name VARCHAR(60) NOT NULL, attn VARCHAR(60) NULL, street VARCHAR(255) NOT NULL,
    city VARCHAR(40) NOT NULL, stateId INT NULL, countryId INT NOT NULL, zip VARCHAR(10) NOT NULL, phone VARCHAR(30) NULL,
    email VARCHAR(80) NULL, residential BOOLEAN NOT NULL DEFAULT FALSE);
CREATE TABLE customer (id INT PRIMARY KEY, accountId INT NOT NULL, number VARCHAR(30) NOT NULL, name VARCHAR(60) NOT NULL,
    active BOOLEAN NOT NULL DEFAULT TRUE);
CREATE TABLE carrier (id INT PRIMARY KEY, name VARCHAR(40) NOT NULL, active BOOLEAN NOT NULL DEFAULT TRUE);
CREATE TABLE carrierservice (id INT PRIMARY KEY, carrierId INT NOT NULL, name VARCHAR(60) NOT NULL, code VARCHAR(30) NULL,
    active BOOLEAN NOT NULL DEFAULT TRUE);
CREATE TABLE product (id INT PRIMARY KEY, num VARCHAR(40) NOT NULL UNIQUE, description VARCHAR(255) NULL, sku VARCHAR(40) NULL,
    price DECIMAL(28,9) NOT NULL DEFAULT 0, cost DECIMAL(28,9) NOT NULL DEFAULT 0, uomId INT NOT NULL,
    weight DECIMAL(28,9) NULL, weightUomId INT NULL, qbClass VARCHAR(40) NULL, taxCode VARCHAR(20) NULL,
    active BOOLEAN NOT NULL DEFAULT TRUE);
CREATE TABLE so (id INT AUTO_INCREMENT PRIMARY KEY, num VARCHAR(25) NOT NULL UNIQUE, statusId INT NOT NULL, customerId INT NOT NULL,
    locationGroupId INT NOT NULL, carrierId INT NULL, carrierServiceId INT NULL, currencyId INT NOT NULL,
    contact VARCHAR(60) NULL, customerPo VARCHAR(30) NULL, email VARCHAR(80) NULL, phone VARCHAR(30) NULL, note TEXT NULL,
    qbClass VARCHAR(40) NULL, shippingTerms VARCHAR(30) NULL, salesman VARCHAR(60) NULL, salesmanUsername VARCHAR(30) NULL,
    dateCreated DATETIME NULL, dateIssued DATETIME NULL, dateScheduled DATETIME NULL, dateExpired DATETIME NULL,
    datePaid DATETIME NULL, shipToName VARCHAR(60) NULL, shipToStreet VARCHAR(255) NULL, shipToCity VARCHAR(40) NULL,
    shipToStateId INT NULL, shipToCountryId INT NULL, shipToZip VARCHAR(10) NULL, shipToResidential BOOLEAN NOT NULL DEFAULT FALSE);
CREATE TABLE soitem (id INT AUTO_INCREMENT PRIMARY KEY, soId INT NOT NULL, productId INT NULL, productNum VARCHAR(40) NULL,
    description VARCHAR(255) NULL, typeId INT NOT NULL, statusId INT NOT NULL, qty DECIMAL(28,9) NOT NULL, uomId INT NOT NULL,
    unitPrice DECIMAL(28,9) NOT NULL DEFAULT 0, totalPrice DECIMAL(28,9) NOT NULL DEFAULT 0, totalCost DECIMAL(28,9) NULL,
    qbClass VARCHAR(40) NULL, dateScheduled DATETIME NULL);
CREATE TABLE xo (id INT PRIMARY KEY, num VARCHAR(25) NOT NULL UNIQUE, statusId INT NOT NULL, fromLocationGroupId INT NOT NULL,
    shipToLocationGroupId INT NOT NULL, note TEXT NULL, dateCreated DATETIME NULL, dateIssued DATETIME NULL,
    dateScheduled DATETIME NULL, dateCompleted DATETIME NULL);
CREATE TABLE po (id INT PRIMARY KEY, num VARCHAR(25) NOT NULL UNIQUE, statusId INT NOT NULL, locationGroupId INT NOT NULL,
    vendorName VARCHAR(60) NULL, vendorContact VARCHAR(60) NULL, buyer VARCHAR(60) NULL, note TEXT NULL,
    dateCreated DATETIME NULL, dateIssued DATETIME NULL);
-- a shipment of one order (soId, xoId or poId), with its own copy of the ship-to address
CREATE TABLE ship (id INT AUTO_INCREMENT PRIMARY KEY, num VARCHAR(25) NOT NULL UNIQUE, statusId INT NOT NULL,
    soId INT NULL, xoId INT NULL, poId INT NULL, locationGroupId INT NOT NULL, carrierId INT NULL, carrierServiceId INT NULL,
    shipToName VARCHAR(60) NULL, shipToAttn VARCHAR(60) NULL, shipToStreet VARCHAR(255) NULL, shipToCity VARCHAR(40) NULL,
    shipToStateId INT NULL, shipToCountryId INT NULL, shipToZip VARCHAR(10) NULL, shipToResidential BOOLEAN NOT NULL DEFAULT FALSE,
    shipToPhone VARCHAR(30) NULL, shipToEmail VARCHAR(80) NULL,
    dateCreated DATETIME NULL, dateLastModified DATETIME NULL, dateShipped DATETIME NULL);
CREATE TABLE shipcarton (id INT AUTO_INCREMENT PRIMARY KEY, shipId INT NOT NULL, cartonNum INT NOT NULL, trackingNum VARCHAR(60) NULL,
    weight DECIMAL(28,9) NOT NULL DEFAULT 0, weightUomId INT NULL, length DECIMAL(28,9) NOT NULL DEFAULT 0,
    width DECIMAL(28,9) NOT NULL DEFAULT 0, height DECIMAL(28,9) NOT NULL DEFAULT 0, dimUomId INT NULL,
    freightAmount DECIMAL(28,9) NULL, UNIQUE (shipId, cartonNum));
CREATE TABLE shipitem (id INT AUTO_INCREMENT PRIMARY KEY, shipId INT NOT NULL, cartonId INT NULL, soItemId INT NULL,
    productId INT NULL, qty DECIMAL(28,9) NOT NULL, uomId INT NOT NULL);
CREATE TABLE customfield (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(60) NOT NULL, typeName VARCHAR(30) NOT NULL,
    recordTypeId INT NOT NULL, required BOOLEAN NOT NULL DEFAULT FALSE, active BOOLEAN NOT NULL DEFAULT TRUE,
    UNIQUE (name, recordTypeId));
CREATE TABLE customvalue (customFieldId INT NOT NULL, recordId INT NOT NULL, info TEXT NULL, PRIMARY KEY (customFieldId, recordId));
CREATE TABLE plugindata (plugin VARCHAR(60) NOT NULL, name VARCHAR(60) NOT NULL, info LONGTEXT NULL, PRIMARY KEY (plugin, name));
CREATE TABLE plugininfo (id INT AUTO_INCREMENT PRIMARY KEY, plugin VARCHAR(60) NOT NULL, groupId INT NOT NULL,
    channelId VARCHAR(255) NOT NULL, recordId INT NOT NULL, tableName VARCHAR(40) NOT NULL, info LONGTEXT NULL,
    dateLastModified DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, UNIQUE (plugin, tableName, recordId, groupId, channelId));
CREATE TABLE sysproperties (name VARCHAR(60) PRIMARY KEY, value TEXT NULL);
CREATE TABLE emailreport (id INT AUTO_INCREMENT PRIMARY KEY, email VARCHAR(255) NULL, reportName VARCHAR(60) NULL,
    reportTree VARCHAR(60) NULL, params TEXT NULL, dateSent DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP);
-- receiving rows imported through ImportReceivingData, one JSON object (column name -> value) each
CREATE TABLE receiving (id INT AUTO_INCREMENT PRIMARY KEY, data TEXT NOT NULL, dateImported DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP);
