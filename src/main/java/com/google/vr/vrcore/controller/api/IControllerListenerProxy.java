/*
 * Sends listener calls to a remote Binder object by encoding each call into a Parcel. Every method
 * writes the interface token, then its arguments, then calls transact with the code that
 * IControllerListener$Stub expects. getVersion, consumeButtonEvent and getOptions wait for a
 * reply, call readException, and then read a result. The other methods are one-way and get no
 * reply. Parcels are always recycled in a finally block, even when transact or readException
 * throws.
 */
package com.google.vr.vrcore.controller.api;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IControllerListenerProxy implements IControllerListener {
  /**
   * All calls go through this single binder; asBinder returns it so that the framework can compare
   * or link to the remote object.
   */
  private IBinder remote;

  IControllerListenerProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  @Override
  public final int getVersion() throws RemoteException {
    // Parcels from obtain come from a shared pool, which is why each one is recycled once the call
    // finishes.
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();

    int res;
    try {
      // Must come first; the stub's enforceInterface checks this token before it reads any
      // arguments.
      data.writeInterfaceToken("com.google.vr.vrcore.controller.api.IControllerListener");
      this.remote.transact(1, data, reply, 0);
      // Rethrows an exception that the remote side reported through its reply header, and only
      // then is the int result read.
      reply.readException();
      res = reply.readInt();
    } finally {
      reply.recycle();
      data.recycle();
    }

    return res;
  }

  @Override
  public final void onStatus(int status, int prevStatus) throws RemoteException {
    Parcel data = Parcel.obtain();

    try {
      data.writeInterfaceToken("com.google.vr.vrcore.controller.api.IControllerListener");
      // Written in the order status, then prevStatus, which is the order in which the stub reads
      // them back.
      data.writeInt(status);
      data.writeInt(prevStatus);
      // With FLAG_ONEWAY the call returns without waiting, uses no reply parcel, and does not
      // report remote exceptions back.
      this.remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }

  }

  @Override
  public final void onTouchEvent(ControllerTouchEvent event) throws RemoteException {
    Parcel data = Parcel.obtain();

    try {
      data.writeInterfaceToken("com.google.vr.vrcore.controller.api.IControllerListener");
      // The 1 or 0 presence flag lets a null event cross the call; the stub reads this flag first.
      if (event != null) {
        data.writeInt(1);
        event.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      }

      // Code 3 matches the stub's touch case; any mismatch here would deliver the data to the
      // wrong callback.
      this.remote.transact(3, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }

  }

  @Override
  public final void onOrientationChanged(ControllerOrientationEvent event) throws RemoteException {
    Parcel data = Parcel.obtain();

    try {
      data.writeInterfaceToken("com.google.vr.vrcore.controller.api.IControllerListener");
      if (event != null) {
        data.writeInt(1);
        event.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      }

      this.remote.transact(4, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }

  }

  @Override
  public final boolean consumeButtonEvent(ControllerButtonEvent event) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();

    boolean res;
    try {
      data.writeInterfaceToken("com.google.vr.vrcore.controller.api.IControllerListener");
      if (event != null) {
        data.writeInt(1);
        event.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      }

      // Flags of 0 make this a blocking call, so the caller waits until the remote listener
      // decides whether to consume the button event.
      this.remote.transact(5, data, reply, 0);
      reply.readException();
      // Any nonzero reply counts as consumed; the stub writes 1 or 0.
      res = reply.readInt() != 0;
    } finally {
      reply.recycle();
      data.recycle();
    }

    return res;
  }

  @Override
  public final void onButtonEvent(ControllerButtonEvent event) throws RemoteException {
    Parcel data = Parcel.obtain();

    try {
      data.writeInterfaceToken("com.google.vr.vrcore.controller.api.IControllerListener");
      if (event != null) {
        data.writeInt(1);
        event.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      }

      this.remote.transact(6, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }

  }

  @Override
  public final void onAccelEvent(ControllerAccelEvent event) throws RemoteException {
    Parcel data = Parcel.obtain();

    try {
      data.writeInterfaceToken("com.google.vr.vrcore.controller.api.IControllerListener");
      if (event != null) {
        data.writeInt(1);
        event.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      }

      this.remote.transact(7, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }

  }

  @Override
  public final void onGyroEvent(ControllerGyroEvent event) throws RemoteException {
    Parcel data = Parcel.obtain();

    try {
      data.writeInterfaceToken("com.google.vr.vrcore.controller.api.IControllerListener");
      if (event != null) {
        data.writeInt(1);
        event.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      }

      this.remote.transact(8, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }

  }

  @Override
  public final ControllerListenerOptions getOptions() throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();

    ControllerListenerOptions res;
    try {
      data.writeInterfaceToken("com.google.vr.vrcore.controller.api.IControllerListener");
      this.remote.transact(9, data, reply, 0);
      reply.readException();
      // A 0 flag means the remote getOptions returned null, so no options object is read.
      if (reply.readInt() != 0) {
        res = (ControllerListenerOptions) ControllerListenerOptions.CREATOR
            .createFromParcel(reply);
      } else {
        res = null;
      }
    } finally {
      reply.recycle();
      data.recycle();
    }

    return res;
  }

  @Override
  public final void onEventPacket(ControllerEventPacket packet) throws RemoteException {
    Parcel data = Parcel.obtain();

    try {
      data.writeInterfaceToken("com.google.vr.vrcore.controller.api.IControllerListener");
      if (packet != null) {
        data.writeInt(1);
        // Serialises the packet's counts and live events only; the caller still owns the packet
        // and decides whether to recycle it.
        packet.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      }

      this.remote.transact(10, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }

  }

  @Override
  public final void onOrientationEvent(ControllerOrientationEvent event) throws RemoteException {
    Parcel data = Parcel.obtain();

    try {
      data.writeInterfaceToken("com.google.vr.vrcore.controller.api.IControllerListener");
      if (event != null) {
        data.writeInt(1);
        event.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      }

      // Code 11 reaches onOrientationEvent, while code 4 is used by onOrientationChanged for the
      // same event type.
      this.remote.transact(11, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }

  }
}
