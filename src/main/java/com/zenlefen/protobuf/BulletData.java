/*
 * Holds one optional 32-bit level for a bullet and converts it to and from protobuf bytes through
 * Wire. Instances are immutable. To change one, call newBuilder, set values on the Builder and
 * call build, which reattaches any unknown fields read earlier. ADAPTER does the wire work:
 * encodedSize and encode write the level under tag 1 only when it is non-null, then the saved
 * unknown bytes, and decode rebuilds a message tag by tag.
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
 * Bullet-specific actor data. A null level is absent on the wire; the DEFAULT_ constant is not
 * applied when reading.
 */
public final class BulletData extends Message<BulletData, BulletData.Builder> {
  public static final ProtoAdapter<BulletData> ADAPTER = new ProtoAdapter_BulletData();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_LEVEL = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer level;

  public BulletData(Integer level) {
    this(level, ByteString.EMPTY);
  }

  public BulletData(Integer level, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.level = level;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.level = level;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BulletData)) return false;
    BulletData o = (BulletData) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(level, o.level);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, and 0 means not yet computed. A hash
    // that itself comes out as 0 is therefore recomputed on every call, with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (level != null ? level.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (level != null) builder.append(", level=").append(level);
    // replace(0, 2, ...) overwrites the leading ", " of the first appended field, so level 3 turns
    // ", level=3" into "BulletData{level=3}". With no level the builder is empty and the call only
    // inserts the prefix, giving "BulletData{}".
    return builder.replace(0, 2, "BulletData{").append('}').toString();
  }

  private static final class ProtoAdapter_BulletData extends ProtoAdapter<BulletData> {
    ProtoAdapter_BulletData() {
      super(FieldEncoding.LENGTH_DELIMITED, BulletData.class);
    }

    @Override
    public int encodedSize(BulletData value) {
      // Level 5 costs one tag byte (0x08) plus one varint byte, 2 in all. A negative level is
      // sign-extended to a 10-byte varint, 11 bytes with the tag.
      return (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.level) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BulletData value) throws IOException {
      if (value.level != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.level);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BulletData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated tag 1 overwrites the
      // builder's level, so the last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.level(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Any other tag is read raw by its wire type and kept, so encode writes it back after
            // the level.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public BulletData redact(BulletData value) {
      // No field here is marked redacted, so redacting keeps the level and only drops the unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<BulletData, Builder> {
    public Integer level;

    public Builder() {
    }

    public Builder level(Integer level) {
      this.level = level;
      return this;
    }

    @Override
    public BulletData build() {
      return new BulletData(level, super.buildUnknownFields());
    }
  }
}
