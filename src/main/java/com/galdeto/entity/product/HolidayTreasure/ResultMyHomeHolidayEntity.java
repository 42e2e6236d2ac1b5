package com.galdeto.entity.product.HolidayTreasure;

import java.util.List;

/**
 * Home-page response: `data` pairs one Earning summary with three image lists (liveImage, fixImage
 * and zzbImage), each made of ResultMyHomeHolidaylist1 entries.
 */
public class ResultMyHomeHolidayEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Each of the four members may be null on its own, so every one needs its own check before
         * use.
         */
        private Earning earning;
        private List<ResultMyHomeHolidaylist1> liveImage;
        private List<ResultMyHomeHolidaylist1> fixImage;
        private List<ResultMyHomeHolidaylist1> zzbImage;

        public Earning getEarning() {
            return earning;
        }

        public List<ResultMyHomeHolidaylist1> getLiveImage() {
            return liveImage;
        }

        public List<ResultMyHomeHolidaylist1> getFixImage() {
            return fixImage;
        }

        public List<ResultMyHomeHolidaylist1> getZzbImage() {
            return zzbImage;
        }
    }

    /**
     * Earning holds one text value per name: top, plus live, fix and zzb, which match the three
     * image lists by name.
     */
    public static class Earning {
        private String top;
        private String live;
        private String fix;
        private String zzb;

        public String getTop() {
            return top;
        }

        public String getLive() {
            return live;
        }

        public String getFix() {
            return fix;
        }

        public String getZzb() {
            return zzb;
        }
    }
}
