/*
 * Declares the callbacks a controller listener exposes over Binder. IControllerListener$Stub
 * decodes them on the receiving side, and IControllerListenerProxy encodes them on the sending
 * side. Each method's transaction code, 1 to 11, follows its position in this declaration, so
 * reordering or inserting methods changes the wire protocol for both classes.
 */
package com.google.vr.vrcore.controller.api;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder listener for controller status and events.
 */
public interface IControllerListener extends IInterface {

  int getVersion() throws RemoteException;

  void onStatus(int status, int prevStatus) throws RemoteException;

  void onTouchEvent(ControllerTouchEvent event) throws RemoteException;

  void onOrientationChanged(ControllerOrientationEvent event) throws RemoteException;

  /**
   * The only event callback that returns a value, so its call waits for a reply instead of being
   * one-way.
   */
  boolean consumeButtonEvent(ControllerButtonEvent event) throws RemoteException;

  void onButtonEvent(ControllerButtonEvent event) throws RemoteException;

  void onAccelEvent(ControllerAccelEvent event) throws RemoteException;

  void onGyroEvent(ControllerGyroEvent event) throws RemoteException;

  /**
   * May return null; the null is sent as a 0 flag.
   */
  ControllerListenerOptions getOptions() throws RemoteException;

  void onEventPacket(ControllerEventPacket event) throws RemoteException;

  void onOrientationEvent(ControllerOrientationEvent event) throws RemoteException;
}
