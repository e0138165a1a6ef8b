/*
 * Defines a Wire protobuf message that holds a single nested ActorData under tag 1. ADAPTER writes
 * the actor through ActorData.ADAPTER as a length-delimited field, followed by any unknown bytes,
 * and decode reads it back into a Builder. newBuilder and Builder.build copy the value in both
 * directions, and redaction reaches into the nested actor.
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

public final class UpdateActor extends Message<UpdateActor, UpdateActor.Builder> {
  public static final ProtoAdapter<UpdateActor> ADAPTER = new ProtoAdapter_UpdateActor();

  private static final long serialVersionUID = 0L;

  /**
   * Encoded and decoded by ActorData.ADAPTER; when this is null, no tag 1 is written at all.
   */
  @WireField(
      tag = 1,
      adapter = "com.zenlefen.protobuf.ActorData#ADAPTER"
  )
  public final ActorData actor;

  public UpdateActor(ActorData actor) {
    this(actor, ByteString.EMPTY);
  }

  public UpdateActor(ActorData actor, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.actor = actor;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.actor = actor;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateActor)) return false;
    UpdateActor o = (UpdateActor) other;
    // After the unknown bytes match, equality falls to ActorData.equals on the nested message,
    // with two nulls counted as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(actor, o.actor);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The nested message's hash is folded in with multiplier 37, and a null actor contributes 0;
      // the cached value is reused unless it is 0.
      result = result * 37 + (actor != null ? actor.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (actor != null) builder.append(", actor=").append(actor);
    return builder.replace(0, 2, "UpdateActor{").append('}').toString();
  }

  private static final class ProtoAdapter_UpdateActor extends ProtoAdapter<UpdateActor> {
    ProtoAdapter_UpdateActor() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateActor.class);
    }

    @Override
    public int encodedSize(UpdateActor value) {
      int size = 0;
      // The tagged size counts the key, the length prefix and the nested message's own encoded
      // size, all computed by ActorData.ADAPTER.
      size += value.actor != null ? ActorData.ADAPTER.encodedSizeWithTag(1, value.actor) : 0;
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, UpdateActor value) throws IOException {
      if (value.actor != null) ActorData.ADAPTER.encodeWithTag(writer, 1, value.actor);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateActor decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Same read loop as any Wire message: the token from beginMessage must be handed to
      // endMessage, and nextTag returns -1 when the bytes run out.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 replaces the earlier actor rather than merging with it.
          case 1: builder.actor(ActorData.ADAPTER.decode(reader)); break;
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
    public UpdateActor redact(UpdateActor value) {
      Builder builder = value.newBuilder();
      // The nested actor is passed through its own adapter's redact as well, so redaction covers
      // its contents; a null actor is left as it is.
      if (builder.actor != null) builder.actor = ActorData.ADAPTER.redact(builder.actor);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UpdateActor, Builder> {
    public ActorData actor;

    public Builder() {
    }

    public Builder actor(ActorData actor) {
      this.actor = actor;
      return this;
    }

    @Override
    public UpdateActor build() {
      // The current actor and any collected unknown bytes form the new message; a null actor is
      // allowed.
      return new UpdateActor(actor, super.buildUnknownFields());
    }
  }
}
