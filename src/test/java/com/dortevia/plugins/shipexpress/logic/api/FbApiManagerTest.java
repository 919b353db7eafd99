package com.dortevia.plugins.shipexpress.logic.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dortevia.fbo.impl.ApiCallType;
import com.dortevia.fbo.impl.message.request.ImportRequestImpl;
import com.dortevia.fbo.message.response.BasicResponse;
import com.evnt.util.FbiMessage;
import com.evnt.util.Money;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The carton-tracking import the plug-in sends after buying a label. */
class FbApiManagerTest {

    @Test
    void updateCartonSendsHeaderAndRowWithPlainDotDecimalCost() throws Exception {
        List<Object> sent = new ArrayList<>();
        DataAccess access = (DataAccess) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DataAccess.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("runApiRequest")) {
                        sent.add(args[0]);
                        sent.add(args[1]);
                        return new BasicResponse(FbiMessage.SUCCESS.getId(), "");
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        new FbApiManager(access).updateCarton("S1001", "1", "9400 1000", new Money("1234.5"));

        ImportRequestImpl request = (ImportRequestImpl) sent.get(1);
        assertEquals(ApiCallType.IMPORT, sent.get(0));
        assertEquals("ImportShipCartonTracking", request.getImportType());
        assertEquals(List.of("\"Ship Number\",\"Carton Number\",\"Tracking Number\",\"Carton Cost\"",
                "\"S1001\",\"1\",\"9400 1000\",\"1234.50\""), request.getRows());
    }
}
