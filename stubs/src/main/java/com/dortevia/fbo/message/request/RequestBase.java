// Stand-in for the client SDK's API request marker interface.
package com.dortevia.fbo.message.request;

public interface RequestBase {
}
