/*
 * Receives incoming Binder transactions for IControllerListener and turns each one into a call on
 * an abstract listener method that a subclass implements. onTransact switches on the transaction
 * code, checks the interface token, and reads the arguments. For an event argument, a leading int
 * says whether one follows, with 0 meaning null. Only codes 1, 5 and 9 write a reply: an exception
 * header followed by the result. The other codes match the one-way calls sent by
 * IControllerListenerProxy and write nothing back.
 */
package com.google.vr.vrcore.controller.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Abstract because it implements none of the listener callbacks; it only decodes transactions and
 * forwards them.
 */
public abstract class IControllerListener$Stub extends Binder implements IControllerListener {

  @Override
  public IBinder asBinder() {
    return this;
  }

  public IControllerListener$Stub() {
    // Registering this object under the descriptor lets Binder's queryLocalInterface return it
    // directly to callers in the same process.
    this.attachInterface(this, "com.google.vr.vrcore.controller.api.IControllerListener");
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case 1:
        // Rejects the transaction unless the data begins with the same descriptor token that the
        // proxy writes with writeInterfaceToken.
        data.enforceInterface("com.google.vr.vrcore.controller.api.IControllerListener");
        int version = this.getVersion();
        // The caller's readException consumes this header before it reads the int, so the two
        // writes must stay in this order.
        reply.writeNoException();
        reply.writeInt(version);
        return true;
      case 2:
        data.enforceInterface("com.google.vr.vrcore.controller.api.IControllerListener");
        // Java evaluates arguments from left to right, so the first int read becomes status and
        // the second prevStatus, matching the proxy's write order.
        this.onStatus(data.readInt(), data.readInt());
        return true;
      case 3:
        data.enforceInterface("com.google.vr.vrcore.controller.api.IControllerListener");
        ControllerTouchEvent touchEvent;
        // Any nonzero flag means an event follows; 0 passes null to the callback without reading
        // anything further.
        if (data.readInt() != 0) {
          touchEvent = (ControllerTouchEvent) ControllerTouchEvent.CREATOR.createFromParcel(data);
        } else {
          touchEvent = null;
        }

        this.onTouchEvent(touchEvent);
        return true;
      case 4:
        data.enforceInterface("com.google.vr.vrcore.controller.api.IControllerListener");
        ControllerOrientationEvent changedEvent;
        if (data.readInt() != 0) {
          changedEvent = (ControllerOrientationEvent) ControllerOrientationEvent.CREATOR
              .createFromParcel(data);
        } else {
          changedEvent = null;
        }

        // Codes 4 and 11 decode the same event type but are dispatched to different callbacks, so
        // the two codes must not be swapped.
        this.onOrientationChanged(changedEvent);
        return true;
      case 5:
        data.enforceInterface("com.google.vr.vrcore.controller.api.IControllerListener");
        ControllerButtonEvent consumedEvent;
        if (data.readInt() != 0) {
          consumedEvent = (ControllerButtonEvent) ControllerButtonEvent.CREATOR.createFromParcel(data);
        } else {
          consumedEvent = null;
        }

        // The boolean is sent back as an int, 1 or 0, which the proxy turns back into a boolean
        // with a test against 0.
        boolean consumed = this.consumeButtonEvent(consumedEvent);
        reply.writeNoException();
        reply.writeInt(consumed ? 1 : 0);
        return true;
      case 6:
        data.enforceInterface("com.google.vr.vrcore.controller.api.IControllerListener");
        ControllerButtonEvent buttonEvent;
        if (data.readInt() != 0) {
          buttonEvent = (ControllerButtonEvent) ControllerButtonEvent.CREATOR.createFromParcel(data);
        } else {
          buttonEvent = null;
        }

        this.onButtonEvent(buttonEvent);
        return true;
      case 7:
        data.enforceInterface("com.google.vr.vrcore.controller.api.IControllerListener");
        ControllerAccelEvent accelEvent;
        if (data.readInt() != 0) {
          accelEvent = (ControllerAccelEvent) ControllerAccelEvent.CREATOR.createFromParcel(data);
        } else {
          accelEvent = null;
        }

        this.onAccelEvent(accelEvent);
        return true;
      case 8:
        data.enforceInterface("com.google.vr.vrcore.controller.api.IControllerListener");
        ControllerGyroEvent gyroEvent;
        if (data.readInt() != 0) {
          gyroEvent = (ControllerGyroEvent) ControllerGyroEvent.CREATOR.createFromParcel(data);
        } else {
          gyroEvent = null;
        }

        this.onGyroEvent(gyroEvent);
        return true;
      case 9:
        data.enforceInterface("com.google.vr.vrcore.controller.api.IControllerListener");
        ControllerListenerOptions options = this.getOptions();
        reply.writeNoException();
        // A null result is encoded as a lone 0, so the caller must check this flag before it reads
        // any options.
        if (options != null) {
          reply.writeInt(1);
          // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value.
          options.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        } else {
          reply.writeInt(0);
        }

        return true;
      case 10:
        data.enforceInterface("com.google.vr.vrcore.controller.api.IControllerListener");
        ControllerEventPacket packet;
        if (data.readInt() != 0) {
          // The packet comes from ControllerEventPacket's pool, and the event counts in the data
          // are range-checked before any events are read.
          packet = (ControllerEventPacket) ControllerEventPacket.CREATOR.createFromParcel(data);
        } else {
          packet = null;
        }

        this.onEventPacket(packet);
        return true;
      case 11:
        data.enforceInterface("com.google.vr.vrcore.controller.api.IControllerListener");
        ControllerOrientationEvent orientationEvent;
        if (data.readInt() != 0) {
          orientationEvent = (ControllerOrientationEvent) ControllerOrientationEvent.CREATOR
              .createFromParcel(data);
        } else {
          orientationEvent = null;
        }

        this.onOrientationEvent(orientationEvent);
        return true;
      // Answers a descriptor query with the interface name.
      case IBinder.INTERFACE_TRANSACTION:
        reply.writeString("com.google.vr.vrcore.controller.api.IControllerListener");
        return true;
      // Unknown codes fall through to Binder's own handling.
      default:
        return super.onTransact(code, data, reply, flags);
    }
  }
}
