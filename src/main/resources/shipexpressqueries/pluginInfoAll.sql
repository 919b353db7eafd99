SELECT channelId, recordId, tableName, info FROM plugininfo
WHERE plugin = :pluginName AND groupId = :groupId
ORDER BY id
