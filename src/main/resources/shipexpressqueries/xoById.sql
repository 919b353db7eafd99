SELECT xo.id, xo.num AS number, xo.note, xo.dateCreated, xo.dateIssued, xo.dateScheduled, xo.dateCompleted,
    (SELECT JSON_OBJECTAGG(cf.id, JSON_OBJECT('name', cf.name, 'type', cf.typeName, 'value', cv.info))
        FROM customfield cf JOIN customvalue cv ON cv.customFieldId = cf.id
        WHERE cf.recordTypeId = 3 AND cv.recordId = xo.id) AS customFields
FROM xo
WHERE xo.id = :id
