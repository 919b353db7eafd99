-- Stand-in sample data for the Dortevia client database (ids: see schema.sql).
INSERT INTO company VALUES (1, 'Harbor Goods Co.');
INSERT INTO country VALUES (1, 'United States', 'US'), (2, 'Canada', 'CA');
INSERT INTO state VALUES (1, 'Utah', 'UT', 1), (2, 'California', 'CA', 1), (3, 'New York', 'NY', 1),
    (4, 'Ontario', 'ON', 2), (5, 'British Columbia', 'BC', 2);
INSERT INTO currency VALUES (1, 'US Dollar', 'USD', TRUE, TRUE), (2, 'Canadian Dollar', 'CAD', FALSE, TRUE);
INSERT INTO uom (id, name, code, uomTypeId) VALUES (1, 'Each', 'ea', 1), (2, 'Pound', 'lbs', 2), (3, 'Ounce', 'oz', 2),
    (4, 'Kilogram', 'kg', 2), (5, 'Gram', 'g', 2), (6, 'Inch', 'in', 3), (7, 'Foot', 'ft', 3), (8, 'Centimeter', 'cm', 3),
    (9, 'Meter', 'm', 3), (10, 'Millimeter', 'mm', 3);
-- every pair of units of one type, from the size of each unit in grams or millimetres
INSERT INTO uomconversion (fromUomId, toUomId, multiply, factor)
WITH s AS (SELECT 2 id, 453.59237 size UNION SELECT 3, 28.349523125 UNION SELECT 4, 1000 UNION SELECT 5, 1
    UNION SELECT 6, 25.4 UNION SELECT 7, 304.8 UNION SELECT 8, 10 UNION SELECT 9, 1000 UNION SELECT 10, 1)
SELECT a.id, b.id, a.size, b.size FROM s a JOIN s b JOIN uom ua ON ua.id = a.id JOIN uom ub ON ub.id = b.id
WHERE a.id <> b.id AND ua.uomTypeId = ub.uomTypeId;
INSERT INTO locationgroup VALUES (1, 'Main Warehouse'), (2, 'East Warehouse');
INSERT INTO address VALUES
    (1, 100, 1, 'Main Warehouse', 'Harbor Goods Co.', 'Dana Reyes', '450 W 200 S', 'Salt Lake City', 1, 1, '84101', '801-555-0100', 'shipping@harbor.test', FALSE),
    (2, 100, 2, 'East Warehouse', 'Harbor Goods Co.', 'Lee Moss', '12 Dock St\nSuite 4', 'Albany', 3, 1, '12207', '518-555-0140', 'east@harbor.test', FALSE),
    (3, 101, NULL, 'Acme Ship To', 'Acme Supply', 'John Park', '900 Market St', 'San Francisco', 2, 1, '94103', '415-555-0199', 'john@acme.test', FALSE),
    (4, 102, NULL, 'Maple Ship To', 'Maple Leaf Traders', 'Claire Roy', '77 King St W', 'Toronto', 4, 2, 'M5K 1A1', '416-555-0123', 'claire@maple.test', TRUE);
INSERT INTO customer VALUES (1, 101, 'C-1001', 'Acme Supply', TRUE), (2, 102, 'C-1002', 'Maple Leaf Traders', TRUE);
INSERT INTO carrier VALUES (1, 'USPS', TRUE), (2, 'UPS', TRUE), (3, 'FedEx', TRUE);
INSERT INTO carrierservice VALUES (1, 1, 'Priority Mail', 'PRIORITY', TRUE), (2, 1, 'First-Class Package', 'FIRST', TRUE),
    (3, 2, 'Ground', 'GND', TRUE), (4, 2, 'Next Day Air', 'NDA', TRUE), (5, 3, 'Ground', 'FDXG', TRUE), (6, 3, '2Day', 'F2D', TRUE);
INSERT INTO product (id, num, description, sku, price, cost, uomId, weight, weightUomId, qbClass, taxCode) VALUES
    (50, 'WIDGET-1', 'Blue widget', 'WB-001', 12.50, 5.00, 1, 1.5, 2, 'Retail', 'TAX'),
    (51, 'GADGET-2', 'Steel gadget', 'SG-002', 40.00, 22.00, 1, 12, 3, 'Retail', 'TAX'),
    (52, 'SHIPPING', 'Shipping charge', NULL, 0, 0, 1, NULL, NULL, NULL, 'NON'),
    (53, 'BOLT-3', 'Hex bolt box', 'HB-003', 8.00, 3.00, 1, 0.25, 4, 'Wholesale', 'TAX');
INSERT INTO so VALUES
    (10, 'SO-1001', 25, 1, 1, 1, 1, 1, 'John Park', 'PO-77', 'john@acme.test', '415-555-0199', 'Leave at dock', 'Retail', 'Prepaid',
     'Sam Seller', 'sseller', '2024-03-01 09:00:00', '2024-03-01 10:00:00', '2024-03-05 00:00:00', NULL, NULL,
     'Acme Supply', '900 Market St', 'San Francisco', 2, 1, '94103', FALSE),
    (11, 'SO-1002', 25, 2, 2, 2, 3, 2, 'Claire Roy', 'MLT-5', 'claire@maple.test', '416-555-0123', NULL, 'Export', 'Prepaid',
     'Sam Seller', 'sseller', '2024-03-02 09:00:00', '2024-03-02 10:00:00', '2024-03-06 00:00:00', NULL, NULL,
     'Maple Leaf Traders', '77 King St W', 'Toronto', 4, 2, 'M5K 1A1', TRUE),
    (12, 'SO-1003', 20, 1, 1, NULL, NULL, 1, 'John Park', NULL, 'john@acme.test', '415-555-0199', NULL, NULL, NULL,
     'Sam Seller', 'sseller', '2024-03-03 09:00:00', '2024-03-03 10:00:00', NULL, NULL, NULL,
     'Acme Supply', '900 Market St\nFloor 2', 'San Francisco', 2, 1, '94103', FALSE);
INSERT INTO soitem VALUES
    (100, 10, 50, 'WIDGET-1', 'Blue widget', 10, 10, 2, 1, 12.50, 25.00, 10.00, 'Retail', '2024-03-05 00:00:00'),
    (101, 10, 51, 'GADGET-2', 'Steel gadget', 10, 10, 1, 1, 40.00, 40.00, NULL, 'Retail', '2024-03-05 00:00:00'),
    (102, 10, NULL, NULL, 'Gift wrap', 11, 10, 1, 1, 3.00, 3.00, NULL, 'Retail', '2024-03-05 00:00:00'),
    (103, 11, 50, 'WIDGET-1', 'Blue widget', 10, 10, 3, 1, 12.50, 37.50, NULL, 'Export', '2024-03-06 00:00:00'),
    (104, 12, 50, 'WIDGET-1', 'Blue widget', 10, 10, 1, 1, 12.50, 12.50, NULL, NULL, NULL),
    (105, 12, 51, 'GADGET-2', 'Steel gadget returned', 20, 10, 2, 1, 40.00, 80.00, 44.00, NULL, NULL);
INSERT INTO xo VALUES (30, 'TO-3001', 20, 1, 2, 'Restock east', '2024-03-04 09:00:00', '2024-03-04 10:00:00', '2024-03-08 00:00:00', NULL);
INSERT INTO po VALUES (40, 'PO-4001', 20, 1, 'Bolt Works', 'Ivy Chen', 'Pat Buyer', 'Return damaged bolts', '2024-03-04 11:00:00', '2024-03-04 12:00:00');
INSERT INTO ship VALUES
    (20, 'S-2001', 10, 10, NULL, NULL, 1, 1, 1, 'Acme Supply', 'John Park', '900 Market St', 'San Francisco', 2, 1, '94103', FALSE,
     '415-555-0199', 'john@acme.test', '2024-03-05 08:00:00', '2024-03-05 08:30:00', NULL),
    (21, 'S-2002', 20, 11, NULL, NULL, 2, 2, 3, 'Maple Leaf Traders', 'Claire Roy', '77 King St W', 'Toronto', 4, 2, 'M5K 1A1', TRUE,
     '416-555-0123', 'claire@maple.test', '2024-03-06 08:00:00', '2024-03-06 08:30:00', NULL),
    (22, 'S-2003', 10, NULL, 30, NULL, 1, 3, 5, 'Harbor Goods Co.', 'Lee Moss', '12 Dock St\nSuite 4', 'Albany', 3, 1, '12207', FALSE,
     NULL, NULL, '2024-03-07 08:00:00', '2024-03-07 08:30:00', NULL),
    (23, 'S-2004', 20, NULL, NULL, 40, 1, 1, 2, 'Bolt Works', 'Ivy Chen', '88 Forge Rd', 'Provo', 1, 1, '84601', FALSE,
     '801-555-0177', 'ivy@boltworks.test', '2024-03-07 09:00:00', '2024-03-07 09:30:00', NULL),
    (24, 'S-2005', 20, 10, NULL, NULL, 2, 2, 3, 'Acme Supply', 'John Park', '900 Market St', 'San Francisco', 2, 1, '94103', FALSE,
     '415-555-0199', 'john@acme.test', '2024-03-08 08:00:00', '2024-03-08 08:30:00', NULL);
INSERT INTO shipcarton VALUES
    (200, 20, 1, NULL, 3.75, 2, 10, 8, 4, 6, NULL),
    (201, 20, 2, NULL, 12, 3, 6, 6, 6, 6, NULL),
    (202, 21, 1, NULL, 2.5, 4, 30, 20, 15, 8, NULL),
    (203, 22, 1, NULL, 5, NULL, 12, 12, 12, NULL, NULL),
    (204, 23, 1, NULL, 1, 2, 5, 5, 5, 6, NULL),
    (205, 24, 1, NULL, 4, 2, 10, 8, 6, 6, NULL);
INSERT INTO shipitem VALUES (300, 20, 200, 100, 50, 2, 1), (301, 20, 201, 101, 51, 1, 1), (302, 20, 200, 102, NULL, 1, 1),
    (303, 21, 202, 103, 50, 3, 1), (304, 22, 203, NULL, 53, 10, 1), (305, 23, 204, NULL, 53, 4, 1), (306, 24, 205, NULL, 53, 3, 1);
INSERT INTO customfield VALUES (1, 'Region', 'Text', 1, TRUE, TRUE), (2, 'Dock', 'Text', 3, FALSE, TRUE),
    (3, 'Approval', 'Text', 4, FALSE, TRUE);
INSERT INTO customvalue VALUES (1, 10, 'West'), (1, 11, 'Canada'), (2, 30, 'Door 4'), (3, 40, 'Approved');
INSERT INTO sysproperties VALUES ('ShipDefaultWeightUOM', 'lbs');
