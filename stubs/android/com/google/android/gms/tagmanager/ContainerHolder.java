// Stand-in for Google Tag Manager v4's ContainerHolder (play-services-tagmanager, not served): holds
// the one container that TagManager's stand-in loads; no newer container ever becomes available.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class ContainerHolder implements Result {
  private final Container container;
  private final Status status;
  private ContainerAvailableListener listener;

  public interface ContainerAvailableListener {
    void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
  }

  ContainerHolder(Container container, Status status) {
    this.container = container;
    this.status = status;
  }

  public Container getContainer() {
    return container;
  }

  @Override
  public Status getStatus() {
    return status;
  }

  public void setContainerAvailableListener(ContainerAvailableListener listener) {
    this.listener = listener;
  }
}
