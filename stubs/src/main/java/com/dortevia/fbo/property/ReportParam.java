// Stand-in for the client SDK's report parameter interface.
package com.dortevia.fbo.property;

public interface ReportParam {
    String getName();

    String getValue();
}
