SELECT info FROM plugininfo
WHERE plugin = :plugin AND groupId = :groupId AND tableName = :tableName AND recordId = :recordId
    AND JSON_VALUE(info, '$.labelUrl') IS NOT NULL
ORDER BY id
