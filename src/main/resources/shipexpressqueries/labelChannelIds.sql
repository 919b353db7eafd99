SELECT channelId FROM plugininfo
WHERE plugin = :plugin AND groupId = :groupId AND tableName = :tableName AND recordId IN (:recordIds)
ORDER BY id
