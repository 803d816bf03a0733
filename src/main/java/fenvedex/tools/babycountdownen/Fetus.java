/*
 * Holds one pregnancy week's size data: length and weight in metric and imperial units, plus a
 * comparison text. Every unit is stored exactly as passed in, with no conversion between them, so
 * callers supply each value separately. Fields are read only through getters.
 */
package fenvedex.tools.babycountdownen;

public class Fetus {

    private String comparison;
    private int week,weight;
    private double length,lengthin,weightoz,weightlb;

    public Fetus(int week, double length, int weight, String comparison, double lengthin, double weightoz, double weightlb) {
        this.week = week;
        this.length = length;
        this.weight = weight;
        this.comparison = comparison;
        this.lengthin = lengthin;
        this.weightoz = weightoz;
        this.weightlb = weightlb;
    }

    public int getWeek() {return this.week;}

    public String getComparison() {return this.comparison;}

    public double getLengthinCM() {return this.length;}

    public int getWeightinGR() {return this.weight;}

    public double getLengthinIN() {return this.lengthin;}

    public double getWeightinOZ() {return this.weightoz;}

    public double getWeightinLB() {return this.weightlb;}

}
