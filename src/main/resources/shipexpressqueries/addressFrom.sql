SELECT a.name, a.attn AS contact, a.city, st.name AS state, a.zip, co.name AS country, a.phone,
    a.residential AS isResidential, a.email, st.code AS stateCode, co.code AS countryCode, cu.name AS customer,
    a.locationGroupId IS NOT NULL AS isLocationGroupAddress, a.name AS company, a.addressName, a.street
FROM address a
LEFT JOIN state st ON st.id = a.stateId
LEFT JOIN country co ON co.id = a.countryId
LEFT JOIN customer cu ON cu.accountId = a.accountId
WHERE a.id = :id
