package com.google.vr.courtside.proto.nano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

/** Writes messages as the app does (sized array, then write) and reads them back. */
public final class ProtoRoundTrip {
  private ProtoRoundTrip() {}

  public static byte[] write(ProtoMessage message) throws ProtoWriteException {
    byte[] data = new byte[message.computeSerializedSize()];
    message.writeTo(ProtoOutput.newInstance(data, 0, data.length));
    return data;
  }

  /** Reads all of {@code data} into {@code message}. */
  public static <T extends ProtoMessage> T read(byte[] data, T message) {
    ProtoInput input = new ProtoInput(data, 0, data.length);
    message.mergeFrom(input);
    assertEquals("bytes left unread", 0, input.bytesLeft());
    return message;
  }

  /** Writes {@code message}, reads it into {@code empty} and checks that every field came back. */
  public static <T extends ProtoMessage> T roundTrip(T message, T empty) throws Exception {
    T back = read(write(message), empty);
    assertSameFields(message.getClass().getSimpleName(), message, back);
    return back;
  }

  /** Sets fields by name, private ones included: name, value, name, value... */
  public static <T> T fill(T target, Object... namesAndValues) throws Exception {
    for (int i = 0; i < namesAndValues.length; i += 2) {
      Field field = target.getClass().getDeclaredField((String) namesAndValues[i]);
      field.setAccessible(true);
      field.set(target, namesAndValues[i + 1]);
    }
    return target;
  }

  private static void assertSameFields(String path, Object expected, Object actual)
      throws Exception {
    for (Field field : expected.getClass().getDeclaredFields()) {
      if (!Modifier.isStatic(field.getModifiers())) {
        field.setAccessible(true);
        assertSameValue(path + "." + field.getName(), field.get(expected), field.get(actual));
      }
    }
  }

  private static void assertSameValue(String path, Object expected, Object actual)
      throws Exception {
    if (expected instanceof ProtoMessage) {
      assertNotNull(path, actual);
      assertSameFields(path, expected, actual);
    } else if (expected != null && expected.getClass().isArray()) {
      assertEquals(path + ".length", Array.getLength(expected), Array.getLength(actual));
      for (int i = 0; i < Array.getLength(expected); i++) {
        assertSameValue(path + "[" + i + "]", Array.get(expected, i), Array.get(actual, i));
      }
    } else {
      assertEquals(path, expected, actual);
    }
  }
}
