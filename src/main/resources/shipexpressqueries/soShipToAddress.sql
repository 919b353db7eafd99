SELECT so.shipToName AS name, so.contact, so.shipToCity AS city, st.name AS state, so.shipToZip AS zip, co.name AS country,
    so.phone, so.shipToResidential AS isResidential, so.email, st.code AS stateCode, co.code AS countryCode,
    cu.name AS customer, FALSE AS isLocationGroupAddress, cu.name AS company, NULL AS addressName,
    COALESCE(so.shipToStreet, '') AS street
FROM so
JOIN customer cu ON cu.id = so.customerId
LEFT JOIN state st ON st.id = so.shipToStateId
LEFT JOIN country co ON co.id = so.shipToCountryId
WHERE so.id = :id
