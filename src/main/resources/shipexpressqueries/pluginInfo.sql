SELECT info FROM plugininfo
WHERE plugin = :plugin AND groupId = :groupId AND tableName = :tableName AND recordId = :recordId
ORDER BY id DESC LIMIT 1
