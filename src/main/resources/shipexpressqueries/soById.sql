SELECT so.id, so.contact, so.num, cur.code AS currency_code, cu.name AS customer_name, so.customerPo AS customer_po,
    so.email, so.phone, so.note AS notes, so.dateCreated AS date_created, so.dateIssued AS date_issued,
    so.dateScheduled AS date_scheduled, so.dateExpired AS date_expired, so.qbClass AS qb_class,
    so.shippingTerms AS shipping_terms, so.datePaid AS date_paid, so.salesman AS salesman_name,
    so.salesmanUsername AS salesman_username,
    (SELECT JSON_OBJECTAGG(cf.id, JSON_OBJECT('name', cf.name, 'type', cf.typeName, 'value', cv.info))
        FROM customfield cf JOIN customvalue cv ON cv.customFieldId = cf.id
        WHERE cf.recordTypeId = 1 AND cv.recordId = so.id) AS customFields
FROM so
JOIN customer cu ON cu.id = so.customerId
JOIN currency cur ON cur.id = so.currencyId
WHERE so.id = :id
