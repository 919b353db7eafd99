SELECT so.id, so.num, so.shipToName AS name, so.contact, so.shipToCity AS city, st.name AS state, so.shipToZip AS zip, co.name AS country,
    so.phone, so.shipToResidential AS isResidential, so.email, st.code AS stateCode, co.code AS countryCode,
    cu.name AS customer, FALSE AS isLocationGroupAddress, cu.name AS company, NULL AS addressName,
    COALESCE(so.shipToStreet, '') AS street
FROM so
JOIN customer cu ON cu.id = so.customerId
LEFT JOIN state st ON st.id = so.shipToStateId
LEFT JOIN country co ON co.id = so.shipToCountryId
WHERE so.statusId = :statusId
    AND (:includeInternational OR so.shipToCountryId = :homeCountryId)
    AND (:includeAlreadyValidated OR NOT EXISTS (SELECT 1 FROM plugininfo pi WHERE pi.plugin = :plugin
        AND pi.groupId = :groupId AND pi.tableName = :tableName AND pi.recordId = so.id
        AND JSON_VALUE(pi.info, '$.isAddressValidated') = '1'))
ORDER BY so.num
