/*
 * Wraps the host's get and set system property API calls, addressed by property name. Neither
 * method throws when a call fails: failures are logged through FBLogger, and a failed or empty
 * read yields null.
 */
package com.dortevia.plugins.shipexpress.logic.api;

import com.evnt.util.FbiMessage;
import com.dortevia.fbo.impl.ApiCallType;
import com.dortevia.fbo.impl.message.request.property.GetSystemPropertyRequestImpl;
import com.dortevia.fbo.impl.message.request.property.SetSystemPropertyRequestImpl;
import com.dortevia.fbo.message.response.property.GetSystemPropertyResponse;
import com.dortevia.fbo.property.SystemProperty;
import com.dortevia.util.logging.FBLogger;

import java.text.MessageFormat;

public class PropertyRequest extends ApiBase {

  public PropertyRequest(DataAccess dataAccess) {
    super(dataAccess);
  }

  /**
   * A null response and a non-success status are logged separately, and the caller is not told
   * that the write failed.
   */
  public void setSystemProperty(String name, String value) {
    SetSystemPropertyRequestImpl propertyRequest = new SetSystemPropertyRequestImpl();
    propertyRequest.addProperty(name, value);

    ApiResponse responseBase = runApiRequest(propertyRequest, ApiCallType.SET_SYSTEM_PROPERTY);
    if (responseBase == null) {
      FBLogger.error(MessageFormat.format("Failed to set system property {0}.\n", name));
    } else if (responseBase.getStatusCode() != FbiMessage.SUCCESS.getId()) {
      FBLogger.error(MessageFormat.format("Failed to set system property {0}.\n{1}\n", name, responseBase.getStatusMessage()));
    }
  }

  /**
   * Returns the stored value, or null when the response is missing, is not successful or holds no
   * property.
   */
  public String getSystemProperty(String name) {
    GetSystemPropertyRequestImpl propertyRequest = new GetSystemPropertyRequestImpl();
    propertyRequest.setName(name);

    ApiResponse apiResponse = runApiRequest(propertyRequest, ApiCallType.GET_SYSTEM_PROPERTY);
    if (apiResponse == null) {
      FBLogger.error(MessageFormat.format("Failed to get system property {0}.\n", name));
      return null;
    }

    if (apiResponse.getStatusCode() != FbiMessage.SUCCESS.getId()) {
      FBLogger.error(MessageFormat.format("Failed to get system property {0}.\n{1}\n", name, apiResponse.getStatusMessage()));
      return null;
    }

    // The response is cast to GetSystemPropertyResponse, matching the GET_SYSTEM_PROPERTY call
    // type.
    GetSystemPropertyResponse
        response = (GetSystemPropertyResponse) apiResponse.getResponse();
    // Only the first property in the response is read, since the request names a single property.
    SystemProperty systemProperty = response.getSystemProperty(0);
    if (systemProperty == null) {
      return null;
    }

    return systemProperty.getValue();
  }
}
