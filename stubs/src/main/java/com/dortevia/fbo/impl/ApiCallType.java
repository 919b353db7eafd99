// Stand-in for the client SDK's API call types (ApiRequestHandler dispatches on them).
package com.dortevia.fbo.impl;

public enum ApiCallType {
    IMPORT, LOAD_SO, GET_SHIPMENT, SAVE_SHIPMENT, ADD_SO_ITEM, EMAIL_REPORT, GET_SYSTEM_PROPERTY, SET_SYSTEM_PROPERTY
}
