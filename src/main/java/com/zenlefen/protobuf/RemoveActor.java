/*
 * Represents the removal of one actor as a protobuf message with two optional strings, the removed
 * actor's id under tag 1 and the id of what killed it under tag 2, plus unknown wire bytes. A null
 * field counts as absent throughout: it is skipped when sizing and encoding, left out of toString,
 * hashed as 0, and stays null after decoding if its tag never appears. Decoding goes through the
 * Builder, and Op carries instances of this message under its tag 3.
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

public final class RemoveActor extends Message<RemoveActor, RemoveActor.Builder> {
  public static final ProtoAdapter<RemoveActor> ADAPTER = new ProtoAdapter_RemoveActor();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_KILLBY = "";

  /**
   * The id of the actor that's going to be removed
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * The id of whatever killed the actor
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String killBy;

  public RemoveActor(String id, String killBy) {
    this(id, killBy, ByteString.EMPTY);
  }

  public RemoveActor(String id, String killBy, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.killBy = killBy;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.killBy = killBy;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RemoveActor)) return false;
    RemoveActor o = (RemoveActor) other;
    // Unknown fields count toward equality together with id and killBy.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(killBy, o.killBy);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 meaning not computed; with unknown-field hash
    // u and killBy null the result is (u*37 + id.hashCode())*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (killBy != null ? killBy.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (killBy != null) builder.append(", killBy=").append(killBy);
    // With id "a" and killBy null the text is ", id=a", whose first two characters become
    // "RemoveActor{", giving "RemoveActor{id=a}".
    return builder.replace(0, 2, "RemoveActor{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RemoveActor, Builder> {
    public String id;

    public String killBy;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder killBy(String killBy) {
      this.killBy = killBy;
      return this;
    }

    @Override
    public RemoveActor build() {
      return new RemoveActor(id, killBy, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RemoveActor extends ProtoAdapter<RemoveActor> {
    ProtoAdapter_RemoveActor() {
      super(FieldEncoding.LENGTH_DELIMITED, RemoveActor.class);
    }

    @Override
    public int encodedSize(RemoveActor value) {
      // Must match encode byte for byte: the tagged size of each non-null string plus the unknown
      // bytes written last.
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + (value.killBy != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.killBy) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RemoveActor value) throws IOException {
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (value.killBy != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.killBy);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RemoveActor decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag seen twice keeps its last value, since each read calls the setter again.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.killBy(ProtoAdapter.STRING.decode(reader)); break;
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
    public RemoveActor redact(RemoveActor value) {
      // Both strings are kept as they are; only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
