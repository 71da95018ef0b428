/*
 * Computes, for a moment and place, when the sun crosses an altitude of -6 degrees and whether
 * that moment lies between the crossings. compute works in days counted from the fixed instant
 * 946728000000 ms and converts back to epoch milliseconds. Results are written into this object's
 * fields, so read them after each call.
 */
package com.zennotra;

public class SunTimes {
    public static SunTimes instance = null;

    // result
    public int status;
    public long sunrise;
    public long sunset;

    public void compute(long timestamp, double latitude, double longitude) {
        float julianDay = (timestamp - 946728000000L) / 86400000F;
        float meanAnomaly = 6.24006F + 0.01720197F * julianDay;
        double eclipticLongitudeRadians =
                (double)meanAnomaly +
                        0.03341960161924362D * Math.sin(meanAnomaly) +
                        3.4906598739326E-4D * Math.sin(2.0F * meanAnomaly) +
                        5.236000106378924E-6D * Math.sin(3.0F * meanAnomaly) +
                        1.796593063D + 3.141592653589793D;
        // East longitudes are positive: at 90 this is -0.25, which moves the transit a quarter day
        // earlier.
        double westLongitude = -longitude / 360.0D;
        double solarTransitJulianDay =
                (double)(Math.round((double)(julianDay - 9.0E-4F) - westLongitude) + 9.0E-4F) +
                        westLongitude +
                        0.0053D * Math.sin(meanAnomaly) +
                        -0.0069D * Math.sin(2.0D * eclipticLongitudeRadians);
        double declination =
                Math.asin(Math.sin(0.4092797040939331D) * Math.sin(eclipticLongitudeRadians));
        double latRadians = latitude * 0.01745329238474369D;
        // sun altitude of -6 degrees
        double twilightAltitude = -0.10471975803375244D;
        double cosHourAngle =
                (Math.sin(twilightAltitude) - Math.sin(declination) * Math.sin(latRadians)) / (Math.cos(declination) * Math.cos(latRadians));
        // Here the sun never climbs to the altitude that day; at -1 or below it never sinks to it.
        if (cosHourAngle >= 1.0D) {
            this.status = 1;
            this.sunrise = -1L;
            this.sunset = -1L;
        } else if (cosHourAngle <= -1.0D) {
            this.status = 0;
            this.sunrise = -1L;
            this.sunset = -1L;
        } else {
            // A cosine of 0 gives acos of pi/2, so the fraction is 0.25, which is six hours on
            // either side of transit.
            float hourAngleFraction = (float)(Math.acos(cosHourAngle) / 6.283185307179586D);
            // sunrise is transit minus the hour angle and sunset transit plus it.
            this.sunrise = Math.round((solarTransitJulianDay - (double)hourAngleFraction) * 86400000.0D) + 946728000000L;
            this.sunset = Math.round((solarTransitJulianDay + (double)hourAngleFraction) * 86400000.0D) + 946728000000L;
            if (this.sunrise < timestamp && this.sunset > timestamp) {
                this.status = 0;
            } else {
                this.status = 1;
            }
        }
    }
}
