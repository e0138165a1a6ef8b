/*
 * Wraps one ActorData together with an optional isNew flag as a message and reads and writes it in
 * protocol buffer form through the Wire library. Both fields are nullable and are skipped on the
 * wire when null. The actor is written as a nested length-delimited ActorData through that class's
 * ADAPTER, so its one-payload rule and its handling of unknown fields apply inside. Tags other
 * than 1 and 2 survive a decode and re-encode in the unknown fields.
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

import okio.ByteString;

public final class AddActor extends Message<AddActor, AddActor.Builder> {
  public static final ProtoAdapter<AddActor> ADAPTER = new ProtoAdapter_AddActor();

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_ISNEW = false;

  @WireField(
      tag = 1,
      adapter = "com.zenlefen.protobuf.ActorData#ADAPTER"
  )
  public final ActorData actor;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isNew;

  public AddActor(ActorData actor, Boolean isNew) {
    this(actor, isNew, ByteString.EMPTY);
  }

  /**
   * No check ties the fields together here; the actor already passed its own payload check when it
   * was built.
   */
  public AddActor(ActorData actor, Boolean isNew, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.actor = actor;
    this.isNew = isNew;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.actor = actor;
    builder.isNew = isNew;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AddActor)) return false;
    AddActor o = (AddActor) other;
    // Unknown bytes count toward equality, and the actor is compared with ActorData.equals, which
    // checks every one of its fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(actor, o.actor)
        && Internal.equals(isNew, o.isNew);
  }

  @Override
  public int hashCode() {
    // This is cached in the same way as ActorData's hash. A null isNew adds 0 while false adds
    // 1237 from Boolean.hashCode, so null and false usually hash differently.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (actor != null ? actor.hashCode() : 0);
      result = result * 37 + (isNew != null ? isNew.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (actor != null) builder.append(", actor=").append(actor);
    if (isNew != null) builder.append(", isNew=").append(isNew);
    // For example, with only isNew set to true this prints "AddActor{isNew=true}", and with
    // nothing set it prints "AddActor{}".
    return builder.replace(0, 2, "AddActor{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AddActor, Builder> {
    public ActorData actor;

    public Boolean isNew;

    public Builder() {
    }

    public Builder actor(ActorData actor) {
      this.actor = actor;
      return this;
    }

    public Builder isNew(Boolean isNew) {
      this.isNew = isNew;
      return this;
    }

    @Override
    public AddActor build() {
      return new AddActor(actor, isNew, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddActor extends ProtoAdapter<AddActor> {
    ProtoAdapter_AddActor() {
      super(FieldEncoding.LENGTH_DELIMITED, AddActor.class);
    }

    @Override
    public int encodedSize(AddActor value) {
      // A non-null isNew costs 2 bytes, one key byte plus one varint byte, for true and false
      // alike. The actor costs a key, a length prefix and ActorData's own encodedSize.
      return (value.actor != null ? ActorData.ADAPTER.encodedSizeWithTag(1, value.actor) : 0)
          + (value.isNew != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.isNew) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddActor value) throws IOException {
      if (value.actor != null) ActorData.ADAPTER.encodeWithTag(writer, 1, value.actor);
      if (value.isNew != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.isNew);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddActor decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 replaces the earlier actor rather than merging the two.
          case 1: builder.actor(ActorData.ADAPTER.decode(reader)); break;
          case 2: builder.isNew(ProtoAdapter.BOOL.decode(reader)); break;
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
    public AddActor redact(AddActor value) {
      Builder builder = value.newBuilder();
      // Only the nested actor is redacted; isNew is kept as it was.
      if (builder.actor != null) builder.actor = ActorData.ADAPTER.redact(builder.actor);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
