/*
 * Wire protobuf message holding an int64 frame at tag 1 and a repeated list of ActorData at tag 2,
 * with unknown fields kept as raw bytes. Instances are immutable: newBuilder copies the fields
 * into a mutable Builder, and build makes a new instance. The nested adapter computes sizes,
 * writes tag 1, then tag 2, then the unknown bytes, and decodes back through the Builder.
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

/**
 * Full room snapshot: the server frame it was taken at and every actor in the room.
 */
public final class RoomData extends Message<RoomData, RoomData.Builder> {
  /**
   * Every constructor passes this adapter to the Message superclass, and encoding and decoding of
   * this type go through it.
   */
  public static final ProtoAdapter<RoomData> ADAPTER = new ProtoAdapter_RoomData();

  private static final long serialVersionUID = 0L;

  /**
   * Not read by this class: a null frame stays null and is left off the wire.
   */
  public static final Long DEFAULT_FRAME = 0L;

  /**
   * The frame this snapshot belongs to
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long frame;

  /**
   * Every actor in the room
   */
  @WireField(
      tag = 2,
      adapter = "com.zenlefen.protobuf.ActorData#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ActorData> actors;

  public RoomData(Long frame, List<ActorData> actors) {
    this(frame, actors, ByteString.EMPTY);
  }

  public RoomData(Long frame, List<ActorData> actors, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.frame = frame;
    // The stored list is an immutable copy, so later changes to the caller's list or to a
    // builder's list do not reach this snapshot.
    this.actors = Internal.immutableCopyOf("actors", actors);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.frame = frame;
    // The builder gets a mutable copy, so adding actors to it leaves this instance's immutable
    // list untouched.
    builder.actors = Internal.copyOf("actors", actors);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomData)) return false;
    RoomData o = (RoomData) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(frame, o.frame)
        && actors.equals(o.actors);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
    // that truly works out to 0 is recomputed on each call, with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (frame != null ? frame.hashCode() : 0);
      result = result * 37 + actors.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (frame != null) builder.append(", frame=").append(frame);
    if (!actors.isEmpty()) builder.append(", actors=").append(actors);
    // Each present field is prefixed with ", ", and the first two characters are then replaced by
    // the class name. With frame 3 and no actors, ", frame=3" becomes "RoomData{frame=3}". With
    // nothing present, the empty text still yields "RoomData{}".
    return builder.replace(0, 2, "RoomData{").append('}').toString();
  }

  private static final class ProtoAdapter_RoomData extends ProtoAdapter<RoomData> {
    ProtoAdapter_RoomData() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomData.class);
    }

    @Override
    public int encodedSize(RoomData value) {
      // A null frame costs 0 bytes, and frame 5 costs 2 (one tag byte, one varint byte). A
      // negative frame takes a 10-byte varint, 11 bytes in all. Each actor adds its own tag,
      // length prefix and body.
      return (value.frame != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.frame) : 0)
          + ActorData.ADAPTER.asRepeated().encodedSizeWithTag(2, value.actors)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomData value) throws IOException {
      if (value.frame != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.frame);
      ActorData.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.actors);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which are bounded by the token from
      // beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.frame(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag 2 occurrence appends one actor, so order on the wire is the list order.
          case 2: builder.actors.add(ActorData.ADAPTER.decode(reader)); break;
          // Unknown tags are read with the raw adapter for their wire type and kept, so encode
          // writes them back out.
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
    public RoomData redact(RoomData value) {
      // Redaction keeps frame, redacts each actor through ActorData's adapter, and drops unknown
      // fields.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.actors, ActorData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<RoomData, Builder> {
    public Long frame;

    public List<ActorData> actors;

    public Builder() {
      actors = Internal.newMutableList();
    }

    public Builder frame(Long frame) {
      this.frame = frame;
      return this;
    }

    public Builder actors(List<ActorData> actors) {
      // Elements are checked for null before the list is stored as given; build makes the
      // immutable copy.
      Internal.checkElementsNotNull(actors);
      this.actors = actors;
      return this;
    }

    @Override
    public RoomData build() {
      return new RoomData(frame, actors, super.buildUnknownFields());
    }
  }
}
