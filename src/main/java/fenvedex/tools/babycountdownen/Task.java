package fenvedex.tools.babycountdownen;

/**
 * One stored to-do row: id, text and checked flag (1 checked, 0 not).
 */
public class Task {

    private int id, checked;
    private String name;

    public Task(int id, String name, int checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public String getName() {return this.name;}

    public int isChecked() {return this.checked;}

}
