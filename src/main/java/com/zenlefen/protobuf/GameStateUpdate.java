/*
 * Defines a Wire protobuf message made of a list of Operation messages and an optional RoomData.
 * Its adapter writes each operation as its own tag-1 entry and, on decoding, adds every tag-1
 * entry to the builder's list in order. The constructor stores the list produced by
 * Internal.immutableCopyOf, while newBuilder gives a list from Internal.copyOf for editing.
 * Unknown tags are kept as raw fields so they survive re-encoding.
 */
package com.zenlefen.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GameStateUpdate extends Message<GameStateUpdate, GameStateUpdate.Builder> {
  public static final ProtoAdapter<GameStateUpdate> ADAPTER = new ProtoAdapter_GameStateUpdate();

  private static final long serialVersionUID = 0L;

  /**
   * Repeated field. Its order on the wire is the list order, and decoding rebuilds the same order.
   */
  @WireField(
      tag = 1,
      adapter = "com.zenlefen.protobuf.Operation#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Operation> operations;

  @WireField(
      adapter = "com.zenlefen.protobuf.RoomData#ADAPTER",
      tag = 2
  )
  public final RoomData roomData;

  public GameStateUpdate(List<Operation> operations, RoomData roomData) {
    this(operations, roomData, ByteString.EMPTY);
  }

  public GameStateUpdate(List<Operation> operations, RoomData roomData, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.operations = Internal.immutableCopyOf("operations", operations);
    this.roomData = roomData;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.operations = Internal.copyOf("operations", operations);
    builder.roomData = roomData;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GameStateUpdate)) return false;
    GameStateUpdate o = (GameStateUpdate) other;
    return unknownFields().equals(o.unknownFields())
        && operations.equals(o.operations)
        && Internal.equals(roomData, o.roomData);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + operations.hashCode();
      result = result * 37 + (roomData != null ? roomData.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out of the text form, the same as a null field. With neither field
    // present the output is "GameStateUpdate{}".
    if (!operations.isEmpty()) builder.append(", operations=").append(operations);
    if (roomData != null) builder.append(", roomData=").append(roomData);
    return builder.replace(0, 2, "GameStateUpdate{").append('}').toString();
  }

  private static final class ProtoAdapter_GameStateUpdate extends ProtoAdapter<GameStateUpdate> {
    ProtoAdapter_GameStateUpdate() {
      super(FieldEncoding.LENGTH_DELIMITED, GameStateUpdate.class);
    }

    @Override
    public int encodedSize(GameStateUpdate value) {
      // The repeated adapter adds up the tagged size of every element, so an empty list adds
      // nothing, as it does in encode.
      return Operation.ADAPTER.asRepeated().encodedSizeWithTag(1, value.operations)
          + (value.roomData != null ? RoomData.ADAPTER.encodedSizeWithTag(2, value.roomData) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GameStateUpdate value) throws IOException {
      Operation.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.operations);
      if (value.roomData != null) RoomData.ADAPTER.encodeWithTag(writer, 2, value.roomData);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GameStateUpdate decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence adds one element instead of replacing the last, so N entries in
          // the input give a list of N operations.
          case 1: builder.operations.add(Operation.ADAPTER.decode(reader)); break;
          case 2: builder.roomData(RoomData.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GameStateUpdate redact(GameStateUpdate value) {
      Builder builder = value.newBuilder();
      // Redaction recurses: each operation and the room data are redacted by their own adapters,
      // and the unknown fields are cleared.
      Internal.redactElements(builder.operations, Operation.ADAPTER);
      if (builder.roomData != null) builder.roomData = RoomData.ADAPTER.redact(builder.roomData);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GameStateUpdate, Builder> {
    public List<Operation> operations;

    public RoomData roomData;

    public Builder() {
      // Starts with an empty mutable list, so decode can append to it at once without calling the
      // operations setter.
      operations = Internal.newMutableList();
    }

    public Builder operations(List<Operation> operations) {
      // The caller's list reference is stored as given. Changes the caller makes to that list
      // before build() therefore show up in the built message.
      Internal.checkElementsNotNull(operations);
      this.operations = operations;
      return this;
    }

    public Builder roomData(RoomData roomData) {
      this.roomData = roomData;
      return this;
    }

    @Override
    public GameStateUpdate build() {
      return new GameStateUpdate(operations, roomData, super.buildUnknownFields());
    }
  }
}
