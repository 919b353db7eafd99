SELECT id, name FROM customfield WHERE name = :fieldName AND recordTypeId = :moduleId
