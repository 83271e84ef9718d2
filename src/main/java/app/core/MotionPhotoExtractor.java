/*
 * Reads a JPEG motion photo as a marker-by-marker state machine. sniff() accepts input that starts
 * with an SOI marker followed, after an optional APP0 segment, by an Exif APP1 segment. read()
 * then walks the segments and parses XMP in APP1 to find where an embedded MP4 video starts. At
 * the start-of-scan marker it either ends with a lone image/jpeg track, or seeks to the video
 * offset, checks for MP4 there and hands further reads to a sub-extractor through an input and
 * output shifted by that offset. The state, marker, segment length and offset fields carry
 * progress between read() calls, and init() must come before read().
 */
package app.core;

import java.io.IOException;
import java.io.StringReader;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import xml.XmlParseException;
import xml.XmlParserFactory;

/**
 * Facilitates the extraction of image and video data from motion photo files.
 */
public final class MotionPhotoExtractor implements Extractor {

  private static final int HEADER_LENGTH = 6;

  private static final int STATE_READING_MARKER = 0;
  private static final int STATE_READING_SEGMENT_LENGTH = 1;
  private static final int STATE_READING_SEGMENT = 2;
  private static final int STATE_READING_EOI = 4;
  private static final int STATE_SNIFFING_TRAILER = 5;
  private static final int STATE_END_OF_INPUT = 6;

  /**
   * Six-byte work buffer shared by sniff() and read(); each use first resets it to the number of
   * bytes about to be read.
   */
  public final ParsableByteArray scratch;

  public ExtractorOutput extractorOutput;
  public int state;
  public int segmentLength;
  public int marker;
  /**
   * Stays -1 until XMP metadata locates the video. At start of scan, -1 means there is no video to
   * extract.
   */
  public long videoOffset;
  public MotionPhotoMetadata motionPhotoMetadata;
  public ExtractorInput input;
  public OffsetExtractorInput offsetInput;
  public JpegSubExtractor jpegSubExtractor;

  public MotionPhotoExtractor() {
    scratch = new ParsableByteArray(HEADER_LENGTH);
    videoOffset = -1L;
  }

  /**
   * Peeks rather than reads the next two bytes, so sniffing leaves the read position unchanged and
   * successive calls step forward through the peeked data.
   */
  public final int readSegmentMarker(ExtractorInput input) {
    scratch.reset(2);
    ((DefaultExtractorInput) input).peekFully(scratch.data, 0, 2, false);
    return scratch.readUnsignedShort();
  }

  @Override
  public final boolean sniff(DefaultExtractorInput input) {
    if (readSegmentMarker(input) != 0xFFD8) {
      return false;
    }
    marker = readSegmentMarker(input);
    if (marker == 0xFFE0) {
      // Skip the APP0 segment.
      scratch.reset(2);
      input.peekFully(scratch.data, 0, 2, false);
      // The segment length counts its own two bytes, which are already peeked, so only the length
      // minus two remains to skip.
      input.advancePeekPosition(scratch.readUnsignedShort() - 2, false);
      marker = readSegmentMarker(input);
    }
    if (marker == 0xFFE1) {
      input.advancePeekPosition(2, false);
      scratch.reset(6);
      input.peekFully(scratch.data, 0, 6, false);
      // "Exif" followed by two zero bytes.
      if (scratch.readUnsignedInt() == 0x45786966L && scratch.readUnsignedShort() == 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void init(ExtractorOutput output) {
    this.extractorOutput = output;
  }

  @Override
  public final int read(ExtractorInput input, PositionHolder seekPosition) throws ParserException {
    // Returns 0 to be called again, 1 after putting the wanted position in seekPosition, and -1
    // once extraction has ended.
    switch(state) {
      case 0: {
        scratch.reset(2);
        ((DefaultExtractorInput) input).readFully(scratch.data, 0, 2, false);
        marker = scratch.readUnsignedShort();
        if (marker == 0xFFDA) {
          if (videoOffset != -1L) {
            state = STATE_READING_EOI;
          } else {
            finishExtraction();
          }
        } else if ((marker < 0xFFD0 || marker > 0xFFD9) && marker != 0xFF01) {
          // Standalone markers have no segment length.
          state = STATE_READING_SEGMENT_LENGTH;
        }
        return 0;
      }
      case 1:
        scratch.reset(2);
        ((DefaultExtractorInput) input).readFully(scratch.data, 0, 2, false);
        // The stored length includes its own two bytes; for example, a value of 0x0010 leaves 14
        // payload bytes.
        segmentLength = scratch.readUnsignedShort() - 2;
        state = STATE_READING_SEGMENT;
        return 0;
      case 2:
        if (marker == 0xFFE1) {
          ParsableByteArray payload = new ParsableByteArray(segmentLength);
          ((DefaultExtractorInput) input).readFully(payload.data, 0, segmentLength, false);
          // Only the first APP1 segment carrying the XMP namespace header is parsed; later ones
          // are read and dropped.
          if (motionPhotoMetadata == null
              && "http://ns.adobe.com/xap/1.0/".equals(payload.readNullTerminatedString())) {
            String xmpString = payload.readNullTerminatedString();
            if (xmpString != null) {
              // An input of unknown length (-1) gives no metadata, because item positions are
              // measured back from the end of the input.
              long inputLength = ((DefaultExtractorInput) input).length;
              MotionPhotoDescription motionPhotoDescription =
                  inputLength != -1L ? parseMotionPhotoDescription(xmpString) : null;
              motionPhotoMetadata =
                  motionPhotoDescription != null
                      ? getMotionPhotoMetadata(motionPhotoDescription, inputLength)
                      : null;
              if (motionPhotoMetadata != null) {
                videoOffset = motionPhotoMetadata.videoOffset;
              }
            }
          }
        } else {
          ((DefaultExtractorInput) input).skipFully(segmentLength);
        }
        state = STATE_READING_MARKER;
        return 0;
      case 5:
        // The offset view is rebuilt whenever a different input object is passed, so it always
        // wraps the current input.
        if (offsetInput == null || input != this.input) {
          this.input = input;
          offsetInput = new OffsetExtractorInput((DefaultExtractorInput) input, videoOffset);
        }
        Objects.requireNonNull(jpegSubExtractor);
        int result = jpegSubExtractor.read(offsetInput, seekPosition);
        if (result == 1) {
          // The sub-extractor asks for positions relative to the video start, and adding the
          // offset turns them into positions in the whole file.
          seekPosition.position += videoOffset;
        }
        return result;
      case 4: {
        DefaultExtractorInput defaultInput = (DefaultExtractorInput) input;
        long position = defaultInput.position;
        if (position == videoOffset) {
          // Checks that a byte can be peeked at the offset, then resets peekBufferPosition so that
          // peek does not shift the MP4 check that follows.
          if (defaultInput.peekFully(scratch.data, 0, 1, true)) {
            defaultInput.peekBufferPosition = 0;
            if (jpegSubExtractor == null) {
              jpegSubExtractor = new JpegSubExtractor();
            }
            offsetInput = new OffsetExtractorInput(defaultInput, videoOffset);
            // On a match, the sub-extractor's output shifts its positions by the video offset and
            // the image track carries the photo metadata. Any other outcome ends with a plain
            // image track.
            if (Mp4Sniffer.sniff(offsetInput, false)) {
              jpegSubExtractor.output =
                  new StartOffsetExtractorOutput(videoOffset, Objects.requireNonNull(extractorOutput));
              initTrack(Objects.requireNonNull(motionPhotoMetadata));
              state = STATE_SNIFFING_TRAILER;
              return 0;
            }
          }
          finishExtraction();
          return 0;
        }
        // Not yet at the video, so ask the caller to seek there; this state is entered again after
        // the seek.
        seekPosition.position = videoOffset;
        return 1;
      }
      case 6:
        return -1;
      default:
        throw new IllegalStateException();
    }
  }

  @Override
  public final void seek(long position, long timeUs) {
    // Seeking to 0 restarts marker parsing and drops the sub-extractor. Other seeks only matter
    // once the video is being delegated, and are ignored before that.
    if (position == 0) {
      state = STATE_READING_MARKER;
      jpegSubExtractor = null;
    } else if (state == STATE_SNIFFING_TRAILER) {
      Objects.requireNonNull(jpegSubExtractor);
      jpegSubExtractor.seek(position, timeUs);
    }
  }

  /**
   * Registers a single image/jpeg track whose metadata holds the given entries; finishExtraction
   * passes none.
   */
  public final void initTrack(MetadataEntry... entries) {
    Objects.requireNonNull(extractorOutput);
    TrackOutput trackOutput = extractorOutput.track(1024, 4);
    FormatWrapper formatWrapper = new FormatWrapper();
    formatWrapper.sampleMimeType = "image/jpeg";
    formatWrapper.metadata = new StreamSequence(-9223372036854775807L, entries);
    trackOutput.format(new TrackFormat(formatWrapper));
  }

  /**
   * Ends with only the image track and a seek map that cannot seek, and leaves every later read()
   * returning -1.
   */
  public final void finishExtraction() {
    initTrack();
    Objects.requireNonNull(extractorOutput).endTracks();
    extractorOutput.seekMap(new UnseekableSeekMap(-9223372036854775807L, 0L));
    state = STATE_END_OF_INPUT;
  }

  /** Returns the description found in the XMP data, or null if there is none. */
  private static MotionPhotoDescription parseMotionPhotoDescription(String xmpString) {
    try {
      XmlPullParser parser = XmlParserFactory.getInstance().newPullParser();
      parser.setInput(new StringReader(xmpString));
      parser.next();
      // The first event must open x:xmpmeta; otherwise a ParserException is thrown and caught
      // below, giving null.
      if (!XmlParserUtil.isStartTag(parser, "x:xmpmeta")) {
        throw ParserException.create("Couldn't find xmp metadata", null);
      }
      FixedList items = ArrayFixedList.EMPTY;
      long presentationTimestampUs = -9223372036854775807L;
      // Each rdf:Description or container directory replaces items, so the last one before the
      // closing x:xmpmeta wins.
      do {
        parser.next();
        if (XmlParserUtil.isStartTag(parser, "rdf:Description")) {
          // The description must carry a motion photo flag equal to 1.
          String motionPhotoFlag = null;
          for (int i = 0; i < 4; i++) {
            motionPhotoFlag = XmlParserUtil.getAttributeValue(
                parser, MotionPhotoXmpParser.MOTION_PHOTO_FLAG_ATTRIBUTES[i]);
            if (motionPhotoFlag != null) {
              break;
            }
          }
          // A missing flag, or any value other than 1, rejects the whole XMP and not just this
          // description.
          if (motionPhotoFlag == null || Integer.parseInt(motionPhotoFlag) != 1) {
            return null;
          }
          presentationTimestampUs = -9223372036854775807L;
          for (int i = 0; i < 4; i++) {
            String value = XmlParserUtil.getAttributeValue(
                parser, MotionPhotoXmpParser.TIMESTAMP_ATTRIBUTES[i]);
            if (value != null) {
              long timestamp = Long.parseLong(value);
              // The first timestamp attribute present decides the value; a value of -1 keeps the
              // default of -9223372036854775807.
              if (timestamp != -1L) {
                presentationTimestampUs = timestamp;
              }
              break;
            }
          }
          items = ArrayFixedList.EMPTY;
          for (int i = 0; i < 2; i++) {
            String value = XmlParserUtil.getAttributeValue(
                parser, MotionPhotoXmpParser.VIDEO_OFFSET_ATTRIBUTES[i]);
            if (value != null) {
              // This attribute yields a two-item layout: a zero-length image item followed by a
              // video item of the given length.
              long videoLength = Long.parseLong(value);
              items = FixedList.of(
                  new ContainerItem("image/jpeg", 0L, 0L),
                  new ContainerItem("video/mp4", videoLength, 0L));
              break;
            }
          }
        } else {
          String directoryPrefix;
          String itemPrefix;
          if (XmlParserUtil.isStartTag(parser, "Container:Directory")) {
            directoryPrefix = "Container";
            itemPrefix = "Item";
          } else if (XmlParserUtil.isStartTag(parser, "GContainer:Directory")) {
            directoryPrefix = "GContainer";
            itemPrefix = "GContainerItem";
          } else {
            continue;
          }
          // Items are collected until the closing directory tag. One item lacking Mime or Semantic
          // stops collection and leaves items empty.
          FixedListBuilder builder = new FixedListBuilder();
          boolean itemsValid = true;
          String directoryTag;
          do {
            String itemTag = directoryPrefix.concat(":Item");
            parser.next();
            if (XmlParserUtil.isStartTag(parser, itemTag)) {
              String mime = XmlParserUtil.getAttributeValue(parser, itemPrefix.concat(":Mime"));
              String semantic = XmlParserUtil.getAttributeValue(parser, itemPrefix.concat(":Semantic"));
              String length = XmlParserUtil.getAttributeValue(parser, itemPrefix.concat(":Length"));
              String padding = XmlParserUtil.getAttributeValue(parser, itemPrefix.concat(":Padding"));
              if (mime == null || semantic == null) {
                itemsValid = false;
                break;
              }
              long itemLength = length != null ? Long.parseLong(length) : 0L;
              long itemPadding = padding != null ? Long.parseLong(padding) : 0L;
              builder.add(new ContainerItem(mime, itemLength, itemPadding));
            }
            directoryTag = directoryPrefix.concat(":Directory");
          } while (!(parser.getEventType() == XmlPullParser.END_TAG
              && parser.getName().equals(directoryTag)));
          items = itemsValid ? builder.build() : ArrayFixedList.EMPTY;
        }
      } while (!(parser.getEventType() == XmlPullParser.END_TAG
          && parser.getName().equals("x:xmpmeta")));
      // An empty item list gives null, as do parse failures, which are logged below.
      if (!items.isEmpty()) {
        return new MotionPhotoDescription(presentationTimestampUs, items);
      }
    } catch (XmlParseException | ParserException | NumberFormatException e) {
      Logger.warn("MotionPhotoXmpParser", "Ignoring unexpected XMP metadata");
    } catch (XmlPullParserException | IOException e) {
      Logger.warn("MotionPhotoXmpParser", "Ignoring unexpected XMP metadata");
    }
    return null;
  }

  /** Locates the photo and the video within an input of the given length, or returns null. */
  private static MotionPhotoMetadata getMotionPhotoMetadata(
      MotionPhotoDescription description, long inputLength) {
    // A photo and a video need at least two items.
    if (description.items.size() < 2) {
      return null;
    }
    boolean videoItemSeen = false;
    long photoStartPosition = -1L;
    long photoSize = -1L;
    long videoStartPosition = -1L;
    long videoSize = -1L;
    long itemStartPosition = inputLength;
    // Items are laid out back to back, so walk them from the end of the input.
    for (int i = description.items.size() - 1; i >= 0; i--) {
      ContainerItem item = (ContainerItem) description.items.get(i);
      videoItemSeen |= "video/mp4".equals(item.mime);
      long itemEndPosition;
      if (i == 0) {
        itemEndPosition = itemStartPosition - item.padding;
        itemStartPosition = 0L;
      } else {
        itemEndPosition = itemStartPosition;
        itemStartPosition = itemStartPosition - item.length;
      }
      // Walking back from the mp4 item, the first item with a non-empty range is taken as the
      // video. The flag is then cleared so that earlier items do not replace it.
      if (videoItemSeen && itemStartPosition != itemEndPosition) {
        videoSize = itemEndPosition - itemStartPosition;
        videoStartPosition = itemStartPosition;
        videoItemSeen = false;
      }
      if (i == 0) {
        photoSize = itemEndPosition;
        photoStartPosition = itemStartPosition;
      }
    }
    // All four values must have been set, or the result is null.
    if (videoStartPosition != -1L && videoSize != -1L && photoStartPosition != -1L && photoSize != -1L) {
      return new MotionPhotoMetadata(
          photoStartPosition, photoSize, description.presentationTimestampUs, videoStartPosition, videoSize);
    }
    return null;
  }
}
