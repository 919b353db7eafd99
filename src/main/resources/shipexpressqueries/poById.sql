SELECT po.id, po.num AS number, po.note, po.buyer, po.vendorContact, po.dateCreated, po.dateIssued,
    (SELECT JSON_OBJECTAGG(cf.id, JSON_OBJECT('name', cf.name, 'type', cf.typeName, 'value', cv.info))
        FROM customfield cf JOIN customvalue cv ON cv.customFieldId = cf.id
        WHERE cf.recordTypeId = 4 AND cv.recordId = po.id) AS customFields
FROM po
WHERE po.id = :id
