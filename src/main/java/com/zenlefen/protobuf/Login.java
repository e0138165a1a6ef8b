/*
 * Holds one optional 64-bit temp_id for a login and converts it to and from protobuf bytes through
 * Wire. ADAPTER writes the id under tag 1 as an INT64 varint only when it is non-null, followed by
 * the saved unknown bytes. decode reads the id back and keeps other tags as unknown fields. To
 * change a message, call newBuilder, set values on the Builder and call build.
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
 * Login request carrying the client's temporary id. A null temp_id is absent on the wire; the
 * DEFAULT_ constant is not applied when reading.
 */
public final class Login extends Message<Login, Login.Builder> {
  public static final ProtoAdapter<Login> ADAPTER = new ProtoAdapter_Login();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_TEMP_ID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long temp_id;

  public Login(Long temp_id) {
    this(temp_id, ByteString.EMPTY);
  }

  public Login(Long temp_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.temp_id = temp_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.temp_id = temp_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Login)) return false;
    Login o = (Login) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(temp_id, o.temp_id);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited field, where 0 marks "not yet computed".
    // Long.hashCode folds the high and low 32 bits of the id.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (temp_id != null ? temp_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // temp_id 42 prints "Login{temp_id=42}", and a null id prints "Login{}".
    if (temp_id != null) builder.append(", temp_id=").append(temp_id);
    return builder.replace(0, 2, "Login{").append('}').toString();
  }

  private static final class ProtoAdapter_Login extends ProtoAdapter<Login> {
    ProtoAdapter_Login() {
      super(FieldEncoding.LENGTH_DELIMITED, Login.class);
    }

    @Override
    public int encodedSize(Login value) {
      // temp_id 300 takes the tag byte 0x08 and the varint bytes 0xAC 0x02, 3 in all. A negative
      // id always needs a 10-byte varint.
      return (value.temp_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.temp_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Login value) throws IOException {
      if (value.temp_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.temp_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Login decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1. A repeated tag 1 replaces the earlier id.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.temp_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Other tags are kept raw with their wire type and written back by encode.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Login redact(Login value) {
      // temp_id is not marked redacted, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Login, Builder> {
    public Long temp_id;

    public Builder() {
    }

    public Builder temp_id(Long temp_id) {
      this.temp_id = temp_id;
      return this;
    }

    @Override
    public Login build() {
      // Builds the message from the current temp_id, which may be null, and the collected unknown
      // fields.
      return new Login(temp_id, super.buildUnknownFields());
    }
  }
}
