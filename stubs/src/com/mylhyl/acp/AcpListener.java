// Stand-in for Acp (com.mylhyl.acp), which no registry serves: the members this app calls, asking through Android's own runtime-permission API.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
