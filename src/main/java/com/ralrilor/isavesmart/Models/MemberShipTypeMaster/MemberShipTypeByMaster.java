/*
 * Plain data holders for a membership type and its detail rows, with one set of fields for each of
 * the four name slots (Arabic, English, Language3, Language4). The outer object holds an ID, four
 * names and a list of detail rows under the field detials, and each row adds description, visit,
 * period and price text of its own. Every field is a String, apart from that list, and nothing
 * here parses or checks any value. The accessors only read and write their field, and the two
 * toString methods put every field into one line for logging.
 */
package com.ralrilor.isavesmart.Models.MemberShipTypeMaster;

import java.util.List;

public class MemberShipTypeByMaster {
    /**
     * Kept as text, so any comparison of IDs must use equals rather than ==.
     */
    private String ID;

    private String NameArabic;

    private String NameLanguage4;

    private String NameLanguage3;

    private String NameEnglish;

    /**
     * Null until setDetials is called or the object is filled from outside, so callers must check
     * for null before they loop over it.
     */
    private List<MemberShipTypeDetailsByMaster> detials;

    public String getNameArabic() {
        return NameArabic;
    }

    public void setNameArabic(String nameArabic) {
        this.NameArabic = nameArabic;
    }

    public String getNameLanguage4() {
        return NameLanguage4;
    }

    public void setNameLanguage4(String nameLanguage4) {
        NameLanguage4 = nameLanguage4;
    }

    public String getNameLanguage3() {
        return NameLanguage3;
    }

    public void setNameLanguage3(String nameLanguage3) {
        NameLanguage3 = nameLanguage3;
    }

    public String getNameEnglish() {
        return NameEnglish;
    }

    public void setNameEnglish(String nameEnglish) {
        this.NameEnglish = nameEnglish;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public List<MemberShipTypeDetailsByMaster> getDetials() {
        return detials;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getDetials.
     */
    public void setDetials(List<MemberShipTypeDetailsByMaster> detials) {
        this.detials = detials;
    }

    @Override
    public String toString() {
        // Prints all six fields, and the detail list is printed through its own toString, which
        // calls each row's toString in turn.
        return "ClassPojo [NameArabic = " + NameArabic + ", NameLanguage4 = " + NameLanguage4 + ", NameLanguage3 = " + NameLanguage3 + ", NameEnglish = " + NameEnglish + ", ID = " + ID + ", detials = " + detials + "]";
    }

    /**
     * A non-static inner class, so new rows created in plain Java need an enclosing instance, as
     * in outer.new MemberShipTypeDetailsByMaster().
     */
    public class MemberShipTypeDetailsByMaster {
        /**
         * The Concate fields sit beside the plain Name fields for each of the four name slots, and
         * the class never builds one from the other.
         */
        private String ConcateNameAr;
        /**
         * A count held as text, so a value such as "4" must be parsed before any arithmetic is
         * done on it.
         */
        private String VisitPerMonth;
        private String Period;
        private String ConcateNameEn;
        private String ConcateNameLanguage3;
        private String DescAr;
        private String DescLanguage3;
        private String DescLanguage4;
        private String NameArabic;
        private String DescEn;
        private String ConcateNameLanguage4;
        /**
         * Held as a String, so it keeps whatever format it was given, for example "10.50", and it
         * is not rounded or converted.
         */
        private String Price;
        private String NameLanguage4;
        private String NameLanguage3;
        private String NameEnglish;
        /**
         * Each row carries an ID of its own, separate from the outer ID.
         */
        private String ID;

        public String getConcateNameAr() {
            return ConcateNameAr;
        }

        public void setConcateNameAr(String concateNameAr) {
            this.ConcateNameAr = concateNameAr;
        }

        public String getVisitPerMonth() {
            return VisitPerMonth;
        }

        public void setVisitPerMonth(String visitPerMonth) {
            VisitPerMonth = visitPerMonth;
        }

        public String getPeriod() {
            return Period;
        }

        public void setPeriod(String period) {
            Period = period;
        }

        public String getConcateNameEn() {
            return ConcateNameEn;
        }

        public void setConcateNameEn(String concateNameEn) {
            ConcateNameEn = concateNameEn;
        }

        public String getConcateNameLanguage3() {
            return ConcateNameLanguage3;
        }

        public void setConcateNameLanguage3(String concateNameLanguage3) {
            ConcateNameLanguage3 = concateNameLanguage3;
        }

        public String getDescAr() {
            return DescAr;
        }

        public void setDescAr(String descAr) {
            DescAr = descAr;
        }

        public String getDescLanguage3() {
            return DescLanguage3;
        }

        public void setDescLanguage3(String descLanguage3) {
            DescLanguage3 = descLanguage3;
        }

        public String getDescLanguage4() {
            return DescLanguage4;
        }

        public void setDescLanguage4(String descLanguage4) {
            DescLanguage4 = descLanguage4;
        }

        public String getNameArabic() {
            return NameArabic;
        }

        public void setNameArabic(String nameArabic) {
            NameArabic = nameArabic;
        }

        public String getDescEn() {
            return DescEn;
        }

        public void setDescEn(String descEn) {
            DescEn = descEn;
        }

        public String getConcateNameLanguage4() {
            return ConcateNameLanguage4;
        }

        public void setConcateNameLanguage4(String concateNameLanguage4) {
            ConcateNameLanguage4 = concateNameLanguage4;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getNameLanguage4() {
            return NameLanguage4;
        }

        public void setNameLanguage4(String nameLanguage4) {
            NameLanguage4 = nameLanguage4;
        }

        public String getNameLanguage3() {
            return NameLanguage3;
        }

        public void setNameLanguage3(String nameLanguage3) {
            NameLanguage3 = nameLanguage3;
        }

        public String getNameEnglish() {
            return NameEnglish;
        }

        public void setNameEnglish(String nameEnglish) {
            NameEnglish = nameEnglish;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        @Override
        public String toString() {
            // Lists all sixteen fields of the row in declaration order.
            return "ClassPojo [ConcateNameAr = " + ConcateNameAr + ", VisitPerMonth = " + VisitPerMonth + ", Period = " + Period + ", ConcateNameEn = " + ConcateNameEn + ", ConcateNameLanguage3 = " + ConcateNameLanguage3 + ", DescAr = " + DescAr + ", DescLanguage3 = " + DescLanguage3 + ", DescLanguage4 = " + DescLanguage4 + ", NameArabic = " + NameArabic + ", DescEn = " + DescEn + ", ConcateNameLanguage4 = " + ConcateNameLanguage4 + ", Price = " + Price + ", NameLanguage4 = " + NameLanguage4 + ", NameLanguage3 = " + NameLanguage3 + ", NameEnglish = " + NameEnglish + ", ID = " + ID + "]";
        }
    }
}
