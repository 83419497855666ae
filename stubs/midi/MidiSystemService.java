// Stand-in for Android's MIDI system service (outside code): one USB MIDI device whose ports carry bytes both ways.
package midi;

import android.bluetooth.BluetoothDevice;
import android.media.midi.IMidiDeviceListener;
import android.media.midi.IMidiDeviceOpenCallback;
import android.media.midi.IMidiDeviceServer;
import android.media.midi.IMidiManager;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiDeviceStatus;
import android.media.midi.MidiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The service behind MidiManager, with one USB device of one input and one output port. A test
 * installs it with ShadowServiceManager.addBinderService(Context.MIDI_SERVICE, IMidiManager.class,
 * service). Ports are named pipes made with mkfifo: a port packet is a type byte (1 for data), the message bytes and an 8-byte
 * timestamp. What the app sends to the input port is kept for {@link #awaitReceived}; {@link #send}
 * writes bytes to every open output port.
 */
public class MidiSystemService extends IMidiManager.Stub {
  private static final byte PACKET_DATA = 1;
  private static final int TIMESTAMP_SIZE = 8;

  private final MidiDeviceInfo usbDevice;
  private final UsbDevice server = new UsbDevice();
  private final List<IMidiDeviceListener> listeners = new CopyOnWriteArrayList<>();
  private final Map<IBinder, RandomAccessFile> outputs = new ConcurrentHashMap<>();
  private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
  private boolean connected;

  public MidiSystemService(boolean connected) {
    this.connected = connected;
    Bundle properties = new Bundle();
    properties.putString(MidiDeviceInfo.PROPERTY_NAME, "USB MIDI device");
    usbDevice = new MidiDeviceInfo(MidiDeviceInfo.TYPE_USB, 1, 1, 1, new String[] {"in"},
        new String[] {"out"}, properties, false, MidiDeviceInfo.PROTOCOL_UNKNOWN);
  }

  /** Plugs the USB device in or out, telling the registered listeners. */
  public void setConnected(boolean connected) throws RemoteException {
    this.connected = connected;
    for (IMidiDeviceListener listener : listeners) {
      if (connected) {
        listener.onDeviceAdded(usbDevice);
      } else {
        listener.onDeviceRemoved(usbDevice);
      }
    }
  }

  /** Sends bytes (0-255) from the device to the app, as one packet on each open output port. */
  public void send(int... message) throws IOException {
    byte[] packet = new byte[1 + message.length + TIMESTAMP_SIZE];
    packet[0] = PACKET_DATA;
    for (int i = 0; i < message.length; i++) {
      packet[1 + i] = (byte) message[i];
    }
    long timestamp = System.nanoTime();
    for (int i = 0; i < TIMESTAMP_SIZE; i++) {
      packet[1 + message.length + i] = (byte) (timestamp >> (8 * i));
    }
    for (RandomAccessFile output : outputs.values()) {
      output.write(packet);
    }
  }

  /** The next message the app sent to the device's input port, or null after the timeout. */
  public byte[] awaitReceived(long timeoutMillis) throws InterruptedException {
    return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
  }

  private static File createPipe() throws IOException {
    File pipe = File.createTempFile("midi", ".pipe");
    pipe.delete();
    try {
      if (new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor() != 0) {
        throw new IOException("mkfifo failed");
      }
    } catch (InterruptedException e) {
      throw new IOException(e);
    }
    return pipe;
  }

  private MidiDeviceInfo[] devices() {
    return connected ? new MidiDeviceInfo[] {usbDevice} : new MidiDeviceInfo[0];
  }

  @Override
  public MidiDeviceInfo[] getDevices() {
    return devices();
  }

  @Override
  public MidiDeviceInfo[] getDevicesForTransport(int transport) {
    return transport == MidiManager.TRANSPORT_MIDI_BYTE_STREAM ? devices() : new MidiDeviceInfo[0];
  }

  @Override
  public void registerListener(IBinder token, IMidiDeviceListener listener) {
    listeners.add(listener);
  }

  @Override
  public void unregisterListener(IBinder token, IMidiDeviceListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void openDevice(IBinder token, MidiDeviceInfo device, IMidiDeviceOpenCallback callback)
      throws RemoteException {
    boolean found = connected && device.getId() == usbDevice.getId();
    callback.onDeviceOpened(found ? server : null, found ? new Binder() : null);
  }

  @Override
  public void openBluetoothDevice(IBinder token, BluetoothDevice device,
      IMidiDeviceOpenCallback callback) throws RemoteException {
    // Every Bluetooth open fails here with a null server; the platform service connects to the
    // Bluetooth device.
    callback.onDeviceOpened(null, null);
  }

  @Override
  public void closeDevice(IBinder clientToken, IBinder deviceToken) {}

  @Override
  public MidiDeviceInfo registerDeviceServer(IMidiDeviceServer server, int inputPortCount,
      int outputPortCount, String[] inputPortNames, String[] outputPortNames, Bundle properties,
      int type, int defaultProtocol) {
    // No virtual device is added and null comes back, whereas the platform service registers the
    // device server and returns its info.
    return null;
  }

  @Override
  public void unregisterDeviceServer(IMidiDeviceServer server) {}

  @Override
  public MidiDeviceInfo getServiceDeviceInfo(String packageName, String className) {
    return null;
  }

  @Override
  public MidiDeviceStatus getDeviceStatus(MidiDeviceInfo deviceInfo) {
    // Always null here; the platform service reports the device's open-port status.
    return null;
  }

  @Override
  public void setDeviceStatus(IMidiDeviceServer server, MidiDeviceStatus status) {}

  @Override
  public void updateTotalBytes(IMidiDeviceServer server, int inputBytes, int outputBytes) {}

  /** The USB device: its input port feeds {@link #received}, its output ports {@link #send}. */
  private class UsbDevice extends IMidiDeviceServer.Stub {
    @Override
    public FileDescriptor openInputPort(IBinder token, int portNumber) {
      try {
        File pipe = createPipe();
        // Opening read-write first lets the write-only and read-only ends open without waiting.
        RandomAccessFile opener = new RandomAccessFile(pipe, "rw");
        FileDescriptor appEnd = new FileOutputStream(pipe).getFD();
        final FileInputStream deviceEnd = new FileInputStream(pipe);
        opener.close();
        pipe.delete();
        Thread reader = new Thread(new Runnable() {
          @Override
          public void run() {
            byte[] buffer = new byte[1024];
            try {
              int count;
              // The read ends when the app closes its end of the port.
              while ((count = deviceEnd.read(buffer)) > 0) {
                // Pipes keep no packet boundaries, unlike the platform's SOCK_SEQPACKET socket
                // pairs, so each read is taken as one packet.
                if (buffer[0] == PACKET_DATA && count > 1 + TIMESTAMP_SIZE) {
                  byte[] message = new byte[count - 1 - TIMESTAMP_SIZE];
                  System.arraycopy(buffer, 1, message, 0, message.length);
                  received.add(message);
                }
              }
              deviceEnd.close();
            } catch (IOException e) {
              // The port is gone.
            }
          }
        }, "MidiSystemService input");
        reader.setDaemon(true);
        reader.start();
        return appEnd;
      } catch (IOException e) {
        return null;
      }
    }

    @Override
    public FileDescriptor openOutputPort(IBinder token, int portNumber) {
      try {
        File pipe = createPipe();
        RandomAccessFile deviceEnd = new RandomAccessFile(pipe, "rw");
        FileDescriptor appEnd = new FileInputStream(pipe).getFD();
        pipe.delete();
        outputs.put(token, deviceEnd);
        return appEnd;
      } catch (IOException e) {
        return null;
      }
    }

    @Override
    public void closePort(IBinder token) throws RemoteException {
      // Closing the device's end of an output port ends the app's read. An input port's reader
      // stops by itself when the app closes its end.
      RandomAccessFile output = outputs.remove(token);
      try {
        if (output != null) {
          output.close();
        }
      } catch (IOException e) {
        throw new RemoteException(e.getMessage());
      }
    }

    @Override
    public void closeDevice() {}

    @Override
    public int connectPorts(IBinder token, FileDescriptor fd, int outputPortNumber) {
      return 0;
    }

    @Override
    public MidiDeviceInfo getDeviceInfo() {
      return usbDevice;
    }

    @Override
    public void setDeviceInfo(MidiDeviceInfo deviceInfo) {}
  }
}
