/*
 * Defines a one-field Wire protobuf message that carries a text reason, which may be null, plus
 * any unknown fields that came in with it. Its adapter encodes the reason under tag 1, decodes it
 * back, and keeps any other tag as a raw unknown field.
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

/**
 * Because this class is in the same package, the simple name InternalError in code of this package
 * refers to this class and not to java.lang.InternalError.
 */
public final class InternalError extends Message<InternalError, InternalError.Builder> {
  public static final ProtoAdapter<InternalError> ADAPTER = new ProtoAdapter_InternalError();

  private static final long serialVersionUID = 0L;

  /**
   * Not used by decode: a missing reason comes out as null, not as this value.
   */
  public static final String DEFAULT_REASON = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String reason;

  public InternalError(String reason) {
    this(reason, ByteString.EMPTY);
  }

  public InternalError(String reason, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.reason = reason;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.reason = reason;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InternalError)) return false;
    InternalError o = (InternalError) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(reason, o.reason);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (reason != null) builder.append(", reason=").append(reason);
    // A null reason gives "InternalError{}", because replace on the empty buffer only inserts the
    // prefix.
    return builder.replace(0, 2, "InternalError{").append('}').toString();
  }

  private static final class ProtoAdapter_InternalError extends ProtoAdapter<InternalError> {
    ProtoAdapter_InternalError() {
      super(FieldEncoding.LENGTH_DELIMITED, InternalError.class);
    }

    @Override
    public int encodedSize(InternalError value) {
      // A null reason adds no bytes. An empty string is still written, as a tag and a zero length.
      return (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.reason) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InternalError value) throws IOException {
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.reason);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InternalError decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last reason read is kept.
          case 1: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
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
    public InternalError redact(InternalError value) {
      // The reason is not redacted; only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<InternalError, Builder> {
    public String reason;

    public Builder() {
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    @Override
    public InternalError build() {
      return new InternalError(reason, super.buildUnknownFields());
    }
  }
}
