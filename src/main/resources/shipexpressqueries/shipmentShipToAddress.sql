SELECT s.shipToName AS name, s.shipToAttn AS contact, s.shipToCity AS city, st.name AS state, s.shipToZip AS zip,
    co.name AS country, s.shipToPhone AS phone, s.shipToResidential AS isResidential, s.shipToEmail AS email,
    st.code AS stateCode, co.code AS countryCode, COALESCE(cu.name, po.vendorName) AS customer,
    s.xoId IS NOT NULL AS isLocationGroupAddress, s.shipToName AS company, NULL AS addressName,
    COALESCE(s.shipToStreet, '') AS street
FROM ship s
LEFT JOIN so ON so.id = s.soId
LEFT JOIN customer cu ON cu.id = so.customerId
LEFT JOIN po ON po.id = s.poId
LEFT JOIN state st ON st.id = s.shipToStateId
LEFT JOIN country co ON co.id = s.shipToCountryId
WHERE s.id = :id
