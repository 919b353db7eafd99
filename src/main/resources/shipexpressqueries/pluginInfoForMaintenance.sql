SELECT pi.channelId, pi.recordId, pi.tableName, pi.info FROM plugininfo pi
WHERE pi.plugin = :pluginName AND pi.groupId = :groupId AND pi.tableName = :tableName
    AND NOT EXISTS (SELECT 1 FROM ship s WHERE s.id = pi.recordId)
ORDER BY pi.id
