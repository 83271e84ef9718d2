/*
 * Holds nine floats that serve two separate roles. As a color, fromInt turns an ARGB int into
 * linear RGB, then XYZ, then adapted and compressed cone responses, and from those into CAM16 hue,
 * chroma, J, Q, M and s plus CAM16-UCS J*, a* and b*. fromJch builds the same set from J, chroma
 * and hue, and toInt runs the inverse path back to an ARGB int. As a 3x3 matrix, fromPoints and
 * compose build projective point mappings and always pass lary 1. fromInt and fromJch use
 * ViewingConditions.DEFAULT, while toInt takes its conditions as an argument.
 */
package app.color;

import convert.XyzConverter;
import core.ColorMath;

import android.graphics.Color;

public final class Cam16Color
{
  public final float bstar;
  public final float astar;
  public final float jstar;
  public final float saturation;
  public final float colorfulness;
  public final float brightness;
  public final float lightness;
  public final float chroma;
  public final float hue;

  // lary == 1 stores the nine values in transposed order
  public Cam16Color(float hue, float chroma, float lightness, float brightness, float colorfulness, float saturation, float jstar, float astar, float bstar, int lary) {
      // Read the fields as a 3x3 grid with rows (hue, chroma, lightness), (brightness,
      // colorfulness, saturation) and (jstar, astar, bstar). With lary 1, each argument lands in
      // the mirrored cell: the second argument becomes brightness and the fourth becomes chroma,
      // while hue, colorfulness and bstar keep their own arguments. Any other lary, including the
      // 0 used by the color factories, stores each argument in its own field.
      if (lary != 1) {
          this.hue = hue;
          this.chroma = chroma;
          this.lightness = lightness;
          this.brightness = brightness;
          this.colorfulness = colorfulness;
          this.saturation = saturation;
          this.jstar = jstar;
          this.astar = astar;
          this.bstar = bstar;
          return;
      }
      this.hue = hue;
      this.chroma = brightness;
      this.lightness = jstar;
      this.brightness = chroma;
      this.colorfulness = colorfulness;
      this.saturation = astar;
      this.jstar = lightness;
      this.astar = saturation;
      this.bstar = bstar;
  }

  // Maps the quadrilateral (x0..x7) onto the quadrilateral (x8..x15).
  public static Cam16Color compose(float x0, float x1, float x2, float x3, float x4, float x5, float x6, float x7, float x8, float x9, float x10, float x11, float x12, float x13, float x14, float x15) {
        // The square-to-quadrilateral mapping of the source points; its adjoint, built next, maps
        // the source quadrilateral back onto the unit square.
        Cam16Color source = Cam16Color.fromPoints(x0, x1, x2, x3, x4, x5, x6, x7);
        // adjoint of the source mapping
        Cam16Color adjoint = new Cam16Color(
            (source.colorfulness * source.bstar) - (source.saturation * source.astar),
            (source.saturation * source.jstar) - (source.brightness * source.bstar),
            (source.brightness * source.astar) - (source.colorfulness * source.jstar),
            (source.lightness * source.astar) - (source.chroma * source.bstar),
            (source.bstar * source.hue) - (source.lightness * source.jstar),
            (source.jstar * source.chroma) - (source.astar * source.hue),
            (source.chroma * source.saturation) - (source.lightness * source.colorfulness),
            (source.lightness * source.brightness) - (source.saturation * source.hue),
            (source.hue * source.colorfulness) - (source.chroma * source.brightness), 1);
        // The adjoint equals the inverse scaled by the determinant, and a projective mapping is
        // unchanged by scaling, so no division by the determinant is done.
        Cam16Color target = Cam16Color.fromPoints(x8, x9, x10, x11, x12, x13, x14, x15);
        // Multiplies target by adjoint as 3x3 matrices, so points go from the source quadrilateral
        // to the unit square and then to the target. lary 1 stores the product in the same
        // transposed layout that fromPoints uses.
        Cam16Color result = new Cam16Color(
            target.brightness * adjoint.chroma + target.hue * adjoint.hue + target.jstar * adjoint.lightness,
            target.brightness * adjoint.colorfulness + target.hue * adjoint.brightness + target.jstar * adjoint.saturation,
            target.jstar * adjoint.bstar + (target.brightness * adjoint.astar + target.hue * adjoint.jstar),
            target.astar * adjoint.lightness + (target.colorfulness * adjoint.chroma + target.chroma * adjoint.hue),
            target.astar * adjoint.saturation + (target.colorfulness * adjoint.colorfulness + target.chroma * adjoint.brightness),
            target.colorfulness * adjoint.astar + target.chroma * adjoint.jstar + target.astar * adjoint.bstar,
            adjoint.lightness * target.bstar + (adjoint.chroma * target.saturation + adjoint.hue * target.lightness),
            adjoint.saturation * target.bstar + (adjoint.colorfulness * target.saturation + adjoint.brightness * target.lightness),
            target.bstar * adjoint.bstar + (target.saturation * adjoint.astar + target.lightness * adjoint.jstar), 1);
        return result;
  }

  // Maps the unit square onto the quadrilateral given by four points.
  public static Cam16Color fromPoints(final float x0, final float x1, final float x2, final float x3, final float x4, final float x5, final float x6, final float x7) {
      // Both sums are zero exactly when x0 + x4 == x2 + x6 and x1 + x5 == x3 + x7, that is when
      // the diagonals share a midpoint and the points form a parallelogram, which needs only an
      // affine map.
      final float sum_x = x0 - x2 + x4 - x6;
      final float sum_y = x1 - x3 + x5 - x7;
      if (sum_x == 0.0f && sum_y == 0.0f) {
          // Affine case with the last row fixed to 0, 0, 1. Example: the unit square (0,0), (1,0),
          // (1,1), (0,1) has both sums 0 and gives arguments 1,0,0, 0,1,0, 0,0,1, which is the
          // identity.
          return new Cam16Color(x2 - x0, x4 - x2, x0, x3 - x1, x5 - x3, x1, 0.0f, 0.0f, 1.0f, 1);
      }
      final float dx2 = x2 - x4;
      final float dx3 = x6 - x4;
      final float dy2 = x3 - x5;
      final float dy3 = x7 - x5;
      final float det = dx2 * dy3 - dx3 * dy2;
      // m2 and m3 are the perspective terms, solved by Cramer's rule from the edge vectors at the
      // third point. A det of 0 means the second, third and fourth points are collinear, and the
      // float divisions then give infinite or NaN values instead of throwing.
      final float m2 = (dy3 * sum_x - dx3 * sum_y) / det;
      final float m3 = (dx2 * sum_y - sum_x * dy2) / det;
      return new Cam16Color(m2 * x2 + (x2 - x0), m3 * x6 + (x6 - x0), x0, m2 * x3 + (x3 - x1), m3 * x7 + (x7 - x1), x1, m2, m3, 1.0f, 1);
  }

  /**
   * Only the red, green and blue channels are read, so the alpha byte of argb has no effect.
   */
  public static Cam16Color fromInt(int argb) {
        ViewingConditions tmpCond = ViewingConditions.DEFAULT;
        float red_linear = ColorMath.linearize(Color.red(argb));
        float green_linear = ColorMath.linearize(Color.green(argb));
        float blue_linear = ColorMath.linearize(Color.blue(argb));
        float red_xyz = (ColorMath.SRGB_TO_XYZ[0][0] * red_linear) + (ColorMath.SRGB_TO_XYZ[0][1] * green_linear) + (ColorMath.SRGB_TO_XYZ[0][2] * blue_linear);
        float green_xyz = (ColorMath.SRGB_TO_XYZ[1][0] * red_linear) + (ColorMath.SRGB_TO_XYZ[1][1] * green_linear) + (ColorMath.SRGB_TO_XYZ[1][2] * blue_linear);
        float blue_xyz = (red_linear * ColorMath.SRGB_TO_XYZ[2][0]) + (green_linear * ColorMath.SRGB_TO_XYZ[2][1]) + (blue_linear * ColorMath.SRGB_TO_XYZ[2][2]);

        // Converts XYZ into CAM16 cone responses, then scales each by the default conditions' rgbD
        // factor.
        float rc = (ColorMath.XYZ_TO_CAM16[0][0] * red_xyz) + (ColorMath.XYZ_TO_CAM16[0][1] * green_xyz) + (ColorMath.XYZ_TO_CAM16[0][2] * blue_xyz);
        float gc = (ColorMath.XYZ_TO_CAM16[1][0] * red_xyz) + (ColorMath.XYZ_TO_CAM16[1][1] * green_xyz) + (ColorMath.XYZ_TO_CAM16[1][2] * blue_xyz);
        float bc = (ColorMath.XYZ_TO_CAM16[2][0] * red_xyz) + (ColorMath.XYZ_TO_CAM16[2][1] * green_xyz) + (ColorMath.XYZ_TO_CAM16[2][2] * blue_xyz);
        rc *= tmpCond.rgbD[0];
        gc *= tmpCond.rgbD[1];
        bc *= tmpCond.rgbD[2];

        // Compression step: each response is scaled by fl, divided by 100 and raised to 0.42. It
        // is then squashed as 400·x/(x + 27.13) with its sign restored, so its magnitude stays
        // below 400, and a zero response stays 0 because signum(0) is 0.
        float r_adjust = (float)Math.pow((tmpCond.fl * Math.abs(rc)) / 100d, 0.42d);
        float g_adjust = (float)Math.pow((tmpCond.fl * Math.abs(gc)) / 100d, 0.42d);
        float b_adjust = (float)Math.pow((tmpCond.fl * Math.abs(bc)) / 100d, 0.42d);

        float ra = (400f * Math.signum(rc) * r_adjust) / (r_adjust + 27.13f);
        float ga = (400f * Math.signum(gc) * g_adjust) / (g_adjust + 27.13f);
        float ba = (400f * Math.signum(bc) * b_adjust) / (b_adjust + 27.13f);

        // a and b are the opponent axes that set the hue angle, u feeds the chroma denominator,
        // and p2 becomes the achromatic response once multiplied by nbb.
        float a = (float) (11.0 * ra + -12.0 * ga + ba) / 11f;
        float b = (float) (ra + ga - 2.0 * ba) / 9f;
        float u = (20f * ra + 20f * ga + 21f * ba) / 20f;
        float p2 = (40f * ra + 20f * ga + ba) / 20f;
        float atan2 = (float)Math.atan2(b, a);
        float atanDegrees = (atan2 * 180f) / (float)Math.PI;
        // atan2 yields degrees in (-180, 180], so negative values are shifted into [0, 360). For
        // example, a = 0 with b < 0 gives -90, which is stored as 270.
        float hue = atanDegrees < 0f ? atanDegrees + 360f : atanDegrees >= 360f ? atanDegrees - 360f : atanDegrees;
        float hueRadians = (hue * (float)Math.PI) / 180f;
        float ac = p2 * tmpCond.nbb;
        // J = 100·(A/aw)^(c·z), so an achromatic response equal to aw gives J = 100 and a zero
        // response gives J = 0.
        float j = 100f * (float)Math.pow(ac / tmpCond.aw, tmpCond.c * tmpCond.z);
        float q = (4f / tmpCond.c) * (float)Math.sqrt(j / 100f) * (tmpCond.aw + 4f) * tmpCond.flRoot;

        float huePrime = hue < 20.14 ? hue + 360f : hue;
        float eHue = .25f * (float)(Math.cos((huePrime * Math.PI) / 180.0 + 2.0) + 3.8);
        float p1 = eHue * (50000f / 13f) * tmpCond.nc * tmpCond.ncb;
        // t compares the opponent magnitude, weighted by the hue eccentricity, with u. alpha folds
        // in the background term n, and chroma then scales alpha by sqrt(J/100).
        float t = (p1 * (float)Math.sqrt(a * a + b * b)) / (u + 0.305f);
        float alpha = (float)Math.pow(1.64d - Math.pow(0.29d, tmpCond.n), 0.73d) * (float)Math.pow(t, 0.9d);
        float chroma = alpha * (float)Math.sqrt(j / 100.0);
        float m = chroma * tmpCond.flRoot;
        float s = 50f * (float)Math.sqrt((alpha * tmpCond.c) / (tmpCond.aw + 4f));
        // 43.85965 is 1/0.0228, so M' = ln(1 + 0.0228·M)/0.0228, and a* and b* project M' onto the
        // hue angle.
        float mp = 43.85965f * (float)Math.log(0.0228f * m + 1.0f);
        float apstar = mp * (float)Math.cos(hueRadians);
        float bpstar = mp * (float)Math.sin(hueRadians);
        // lary 0 keeps the arguments in field order. J* = 1.7·J/(1 + 0.007·J), so J = 100 gives
        // 170/1.7 = 100 and J = 0 gives 0.
        return new Cam16Color(hue, chroma, j, q, m, s, (1.7f * j) / (1 + 0.007f * j), apstar, bpstar, 0);
  }

  public static Cam16Color fromJch(float j, float chroma, float hue) {
      ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
      // q is computed without flRoot here and multiplied by it in the constructor call. s derives
      // alpha as chroma/sqrt(J/100), which inverts how fromInt gets chroma from alpha.
      float q = (4.0f / viewingConditions.c) * (float)Math.sqrt(j / 100.0) * (viewingConditions.aw + 4.0f);
      float m = chroma * viewingConditions.flRoot;
      float s = 50.0f * (float) Math.sqrt((chroma / (float) Math.sqrt(j / 100.0)) * viewingConditions.c / (viewingConditions.aw + 4.0f)) ;
      float mp = 43.85965f * (float) Math.log(1.0 + 0.0228 * m);
      float apstar = mp * (float) Math.cos((float)Math.PI * hue / 180.0f);
      float bpstar = mp * (float) Math.sin((float)Math.PI * hue / 180.0f);
      return new Cam16Color(hue, chroma, j, q * viewingConditions.flRoot, m, s, (1.7f * j)/(1 + 0.007f * j), apstar, bpstar, 0);
  }

  public final int toInt(ViewingConditions viewingConditions) {
        // Recovers alpha's input from chroma = alpha·sqrt(J/100). A zero chroma or lightness
        // short-circuits to 0, so sqrt(0) never becomes a divisor.
        float chroma = (this.chroma == 0f || this.lightness == 0f) ? 0f : this.chroma / (float)Math.sqrt(this.lightness / 100d);
        float alpha = (float)Math.pow((double)chroma / Math.pow(1.64d - Math.pow(0.29d, viewingConditions.n), 0.73d), 1d / 0.9d);
        float hueRadians = (this.hue * (float)Math.PI) / 180f;
        float eHue = .25f * (float) (Math.cos(2.0 + hueRadians) + 3.8);
        // Inverts J = 100·(A/aw)^(c·z), giving A = aw·(J/100)^(1/(c·z)).
        float ac = viewingConditions.aw * (float)Math.pow(this.lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
        float p1 = eHue * (50000f / 13f) * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hsin = (float)Math.sin(hueRadians);
        float hcos = (float)Math.cos(hueRadians);
        // gamma solves the forward chroma relation for the opponent magnitude, so a and b are its
        // components along the hue angle.
        float gamma = 23f * (p2 + .305f) * alpha / (23f * p1 + 11f * alpha * hcos + 108f * alpha * hsin);
        float a = gamma * hcos;
        float b = gamma * hsin;
        // Recombines the achromatic value p2 and the opponent values a and b into the three
        // compressed cone responses.
        float rA = (460f * p2 + 451f * a + 288f * b) / 1403f;
        float gA = (460f * p2 - 891f * a - 261f * b) / 1403f;
        float bA = (460f * p2 - 220f * a - 6300f * b) / 1403f;
        // Undoes the 400·x/(x + 27.13) compression. A magnitude above 400 makes the base negative,
        // which max clamps to 0.
        float rCBase = (float)Math.max(0.0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        float rC = (Math.signum(rA) * (100f / viewingConditions.fl) * (float)Math.pow(rCBase, 1d / 0.42d));
        float gCBase = (float)Math.max(0.0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC = (Math.signum(gA) * (100f / viewingConditions.fl) * (float)Math.pow(gCBase, 1d / 0.42d));
        float bCBase = (float)Math.max(0.0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC = (Math.signum(bA) * (100f / viewingConditions.fl) * (float)Math.pow(bCBase, 1d / 0.42d));
        // Removes the per-channel rgbD scaling before mapping back to XYZ and handing the result
        // to XyzConverter for the ARGB int.
        float rF = rC / viewingConditions.rgbD[0];
        float gF = gC / viewingConditions.rgbD[1];
        float bF = bC / viewingConditions.rgbD[2];
        float x = (ColorMath.CAM16_TO_XYZ[0][0] * rF) + (ColorMath.CAM16_TO_XYZ[0][1] * gF) + (ColorMath.CAM16_TO_XYZ[0][2] * bF);
        float y = (ColorMath.CAM16_TO_XYZ[1][0] * rF) + (ColorMath.CAM16_TO_XYZ[1][1] * gF) + (ColorMath.CAM16_TO_XYZ[1][2] * bF);
        float z = (rF * ColorMath.CAM16_TO_XYZ[2][0]) + (gF * ColorMath.CAM16_TO_XYZ[2][1]) + (bF * ColorMath.CAM16_TO_XYZ[2][2]);
        return XyzConverter.toColor(x, y, z);
  }
}
