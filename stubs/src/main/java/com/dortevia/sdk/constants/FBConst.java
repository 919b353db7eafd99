// Stand-in for the client SDK's constant interface: an id and a display name.
package com.dortevia.sdk.constants;

public interface FBConst {
    int getId();

    String getName();
}
